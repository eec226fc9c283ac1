package bo.framework.module.base.sysutil;

import android.content.Context;
import android.content.pm.PackageManager;

import bo.framework.module.base.debug.BoLog;

/**
 * 手机信息工具类
 */
public class BoPhoneTools {

	private static final String TAG = BoPhoneTools.class.getSimpleName();

	/**
	 * The manifest's versionCode, or 0 when the package cannot be read.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			BoLog.e(TAG, "getAppVersionCode-->" + e.getMessage());
			return 0;
		}
	}

	/**
	 * dip to px, rounded: 50 dip at density 1.5 gives 75 px.
	 */
	public static int convertDIP2PX(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
