package bo.baobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import bo.baobao.data.BoDCellInfoManager;
import bo.baobao.data.BoDConfig;
import bo.baobao.data.BoDKey;
import bo.baobao.data.BoDURL;
import bo.baobao.service.BoDMainService;
import bo.baobao.util.BoRootCmd;
import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.sysutil.BoPhoneTools;
import bo.framework.module.net.update.BoUpdata;

import org.m.help.navigation.JHelpNavigationActivity;

/**
 * Main screen: opens and closes the floating key, opens the settings screens and the guide,
 * checks for updates and tests for root. It also records the screen size the service reads.
 */
public class BoDMainActivity extends BoBaseActivity {
	private static final String TAG = BoDMainActivity.class.getSimpleName();

	private static final int MSG_ROOT_RESULT = 0x120;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_ROOT_RESULT) {
				Toast.makeText(BoDMainActivity.this,
						msg.arg1 == 1 ? "已获取root权限" : "没有root权限，按键将使用非root方式",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(5);
		setContentView(R.layout.bod_main_activity);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		BoSharedPreferences.getInstance().saveInt(this, BoDKey.KEY_RC_SCWIDTH, dm.widthPixels);
		BoSharedPreferences.getInstance().saveInt(this, BoDKey.KEY_RC_SCHEIGHT, dm.heightPixels);

		findViewById(R.id.btn_open).setOnClickListener(onClickListener);
		findViewById(R.id.btn_close).setOnClickListener(onClickListener);
		findViewById(R.id.btn_sys_setting).setOnClickListener(onClickListener);
		findViewById(R.id.btn_key_setting).setOnClickListener(onClickListener);
		findViewById(R.id.btn_sys_updata).setOnClickListener(onClickListener);
		findViewById(R.id.btn_test_environment).setOnClickListener(onClickListener);
		findViewById(R.id.btn_help).setOnClickListener(onClickListener);
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_open:
				BoSharedPreferences.getInstance().saveBoolean(BoDMainActivity.this, BoDKey.KEY_RC_USERCLOSE, false);
				sendServiceCmd(BoDKey.KEY_CMD_OPEN);
				break;
			case R.id.btn_close:
				BoSharedPreferences.getInstance().saveBoolean(BoDMainActivity.this, BoDKey.KEY_RC_USERCLOSE, true);
				sendServiceCmd(BoDKey.KEY_CMD_CLOSE);
				break;
			case R.id.btn_sys_setting:
				doStartActivity(new Intent(BoDMainActivity.this, BoDSysSettingActivity.class), 0);
				break;
			case R.id.btn_key_setting:
				doStartActivity(new Intent(BoDMainActivity.this, BoDKeySettingActivity.class), 0);
				break;
			case R.id.btn_sys_updata:
				// BoUpdata shows the dialog, or the "already latest" toast, itself.
				new BoUpdata(BoDURL.getUrl("/model/updata.php"), BoDMainActivity.this).start(true,
						BoDConfig.appType, BoPhoneTools.getAppVersionCode(BoDMainActivity.this));
				break;
			case R.id.btn_test_environment:
				testRoot();
				break;
			case R.id.btn_help:
				// The guide opens the main screen again from its last page.
				JHelpNavigationActivity.setToActivity(BoDMainActivity.class);
				doStartActivity(new Intent(BoDMainActivity.this, JHelpNavigationActivity.class), 0);
				doFinish();
				break;
			}
		}
	};

	private void sendServiceCmd(String cmd) {
		Intent intent = new Intent(this, BoDMainService.class);
		intent.putExtra("cmd", cmd);
		startService(intent);
	}

	/**
	 * Runs a harmless command through su off the UI thread, stores the result as "isRoot", then
	 * reloads the config (which picks the cell file by isRoot) and the cell lists.
	 */
	private void testRoot() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isRoot = BoRootCmd.execRootCmdSilent("id") == 0;
				BoLog.e(TAG, "isRoot-->" + isRoot);
				BoSharedPreferences.getInstance().saveBoolean(getApplicationContext(), BoDKey.KEY_RC_ISROOT, isRoot);
				BoDConfig.getInstance(getApplicationContext()).initEnvironment();
				BoDCellInfoManager.getInstance(getApplicationContext()).resetInfoFromConfig();
				handler.obtainMessage(MSG_ROOT_RESULT, isRoot ? 1 : 0, 0).sendToTarget();
			}
		}).start();
	}
}
