/*
 * Sets up the whole application. In release builds (BoDConfig.DEBUG false) it registers the
 * BoException handler with the upload URL and app type and turns log printing off. On every start
 * it loads the skin package name from preferences. It also holds the one LayoutParams shared by
 * the floating window.
 */
package bo.baobao.application;

import android.app.Application;
import android.view.WindowManager;

import bo.baobao.data.BoDConfig;
import bo.baobao.data.BoDURL;
import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.record.BoSharedPreferences;
import bo.framework.module.base.res.BoSkin;
import bo.framework.module.base.sysutil.exception.BoException;

public class BoDMainApplication extends Application {

	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	/**
	 * @return 悬浮框显示的参数 LayoutParams
	 */
	public WindowManager.LayoutParams getMywmParams() {
		// Every call sets the type on the same instance again, so all callers get and change one
		// shared object.
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 设置window type
		return wmParams;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		if (!BoDConfig.DEBUG) {
			BoException.getInstance().init(getApplicationContext(),
					BoDURL.getUrl("/upload/upload.php"), BoDConfig.appType);
			BoLog.enablePrintLog = false;
		}
		BoSkin.skinPackageName = BoSharedPreferences.getInstance().getString(
				getApplicationContext(), "skinpkg", "skinPackageName");
	}

}
