/*
 * Demo screen: one button sends a GET with three parameters and shows the reply or the error code
 * in a label, and the other button cancels the latest request.
 */
package bo.framework.module.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bo.baobao.activity.R;

/**
 * 
 * 测试网络模块
 *
 */
public class BoNetworkModuleTestActivity extends Activity {
	
	private BoHttpUtil httpcon;
	private TextView tvResult;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application);
		tvResult = (TextView) this.findViewById(R.id.label);
		this.findViewById(bo.framework.model.net.R.id.btn_do).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new util is created on each click, so the stop button reaches only the most
				// recent one. Its handler is created here on the UI thread, so setText in the
				// callbacks runs there.
				httpcon = BoHttpManger.createHttpUtil();
				httpcon.setUrl("http://test-server.example/model/list.php");
				
				httpcon.addParmas("cmd", "jiongtulist");
				httpcon.addParmas("page", "0");
				httpcon.addParmas("pageSize", "1");
				httpcon.startConnect(null, BoHttpUtil.METHOD_GET,new BoHttpUtil.BoHttpListener() {
					@Override
					public void complete(String result) {
						tvResult.setText(result);
					}
					
					@Override
					public void abort(int errorcode) {
						tvResult.setText("errorcode  "+errorcode);
					}
				});
			}
		});
		
		this.findViewById(bo.framework.model.net.R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards against a stop press before any request has been started.
				if (httpcon != null) {
					httpcon.destroy();
				}
			}
		});
	}
}
