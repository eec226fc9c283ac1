/*
 * Splash screen that loads BoDConfig and then, on a worker thread, opens either the main activity
 * or, on the first launch of each app version code, the help navigation pointed at the main
 * activity.
 */
package bo.baobao.activity;

import android.content.Intent;
import android.os.Bundle;

import bo.baobao.data.BoDConfig;
import bo.framework.module.base.activity.BoBaseActivity;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.sysutil.BoPhoneTools;

import org.m.help.navigation.JHelpNavigationActivity;

public class BoDWelcomeActivity extends BoBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenFull();
		setContentView(R.layout.bod_welcome_activity);
		// BoDConfig is created here on the UI thread before the worker thread starts.
		BoDConfig.getInstance(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The flag key includes the version code, so each new version code counts as a
					// first launch.
					if(BoSharedPreferences.getInstance().getBoolean(BoDWelcomeActivity.this, "install_"+BoPhoneTools.getAppVersionCode(BoDWelcomeActivity.this), false)){
						Thread.sleep(500);
						Intent  in = new Intent(BoDWelcomeActivity.this, BoDMainActivity.class);
						doStartActivity(in,-11);
						doFinish();
					}else{
						// The flag is saved before the help screen opens, so the help screen shows
						// only once per version code.
						BoSharedPreferences.getInstance().saveBoolean(BoDWelcomeActivity.this, "install_"+BoPhoneTools.getAppVersionCode(BoDWelcomeActivity.this), true);
						Thread.sleep(200);
						Intent  in = new Intent(BoDWelcomeActivity.this, JHelpNavigationActivity.class);
						JHelpNavigationActivity.setToActivity(BoDMainActivity.class);
						doStartActivity(in,-11);
						doFinish();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
