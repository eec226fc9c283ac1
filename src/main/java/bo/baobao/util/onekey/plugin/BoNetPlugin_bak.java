/*
 * Toggles mobile data according to the current mobile connection state. exec stores the context,
 * gets ConnectivityManager, asks checkGprsStatus, and sends svc data disable or enable through
 * BoRootCmd, showing a toast before the attempt and another on success. setNetWorkEnable runs the
 * same svc command without the root helper and logs its output.
 */
package bo.baobao.util.onekey.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import bo.baobao.activity.R;
import bo.baobao.util.BoRootCmd;
import bo.baobao.util.onekey.iplugin.BoIOneKeyPlugin;
import bo.framework.module.base.debug.BoLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BoNetPlugin_bak implements BoIOneKeyPlugin {
	private static final String TAG=BoNetPlugin_bak.class.getSimpleName();
	private ConnectivityManager cm; 
	private Context context;
	Uri uri = Uri.parse("content://telephony/carriers");
	@Override
	public void exec(Context context,String[] args) {
		this.context=context;
		Toast.makeText(context,R.string.bobaobao_setting_net, Toast.LENGTH_LONG).show();
		// Saved in cm for checkGprsStatus, which has no context of its own.
		cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Toggles mobile data through a root shell: disables when mobile is connected, enables in
		// every other state. Success is told only when the shell ran the command.
		int ret = -1;
		if( checkGprsStatus() ){
			try {
				BoLog.e(TAG,"disable");
				ret = BoRootCmd.execRootCmdSilent("svc data disable"); 
			   } catch (Exception e) {
				e.printStackTrace();
			}
		
		}else{
			try {
				BoLog.e(TAG,"enable");
				ret = BoRootCmd.execRootCmdSilent("svc data enable"); 
			   } catch (Exception e) {
				e.printStackTrace();
			}
		}
	 
		if (ret == 0) {
			Toast.makeText(context,R.string.bobaobao_setting_net_suss, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void destroy() {
		
	}
	
	public static class APN{
		String apn;
		String id;
		String type;
	}
	/**
	 * Needs cm from exec. Only CONNECTED counts: CONNECTING or DISCONNECTED return false, so exec
	 * chooses enable for them.
	 */
	public   boolean checkGprsStatus() {
		return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
        NetworkInfo.State.CONNECTED;
	}
	
	
	public  void setNetWorkEnable(String cmd) {
		// Passing an array runs svc directly with no shell parsing; cmd is the third word, such as
		// enable or disable.
		String args[] = {"svc", "data",cmd};
		Process process = null;
		try {

			process = Runtime.getRuntime().exec(args);
			BoLog.e(TAG,"" + args[0] + " " + args[1] + " "
					+ args[2]);
			InputStream stderr = process.getErrorStream();
			InputStreamReader isrerr = new InputStreamReader(stderr);
			BufferedReader brerr = new BufferedReader(isrerr);
			InputStream outs = process.getInputStream();
			InputStreamReader isrout = new InputStreamReader(outs);
			BufferedReader brout = new BufferedReader(isrout);
			String result = "";
			String line;
			// Standard error is read to its end first, then standard output, with each line kept
			// and given a trailing newline.
			while ((line = brerr.readLine()) != null) {
				result += line;
				result += "\n";
			}
			if (result != "") {
				BoLog.e(TAG,"the error outcome is ___" + result);
			}
			result = "";
			while ((line = brout.readLine()) != null) {
				result += line;
				result += "\n";
			}
			if (result != "") {
				BoLog.e(TAG,"the outcome is ___" + result);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Also closes the process's streams.
			if (process != null) {
				process.destroy();
			}
		}
	}
	
}
