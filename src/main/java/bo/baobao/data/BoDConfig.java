/*
 * Holds the app's settings as mutable static fields with built-in defaults. getInstance creates
 * the singleton and calls initEnvironment once, which overwrites those fields from shared
 * preferences. Other code reads the static fields directly, so they keep their built-in defaults
 * until getInstance has run. initEnvironment also sets log printing from DEBUG and chooses
 * CONFIG_FILE from isRoot.
 */
package bo.baobao.data;

import android.content.Context;
import android.os.Environment;

import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.record.BoSharedPreferences;

/**
 * title:配置文件类<br>
 * 
 */
public class BoDConfig {

	public static final String SYSKEY_CONFIG_FILE = "syskey.json";
	public static final String SYSVIEW_CONFIG_FILE = "sysview.json";
	public static final String SYSONEKEY_CONFIG_FILE = "sysonekey.json";

	public static final int FREETIME = 3000;

	public static boolean DEBUG = false;

	public static String appType = "boBaobao_android";

	/**
	 * 应用运行的目录
	 */
	public String appFilePath;

	public static boolean showAD = true;

	public static boolean isRoot = false;

	public static String CONFIG_FILE = "config.json";
	public static boolean needCleanConfig = false;

	public static boolean mainKeyOnDoubleTap = true;
	public static boolean noticeSound = true;
	public static boolean autoPading = true;

	public static boolean showFirstPage = false;

	public static boolean canMove = true;

	public static int ledModule = 0;
	public static int doubleTapModule = 0;
	public static int longchickModule = 3;

	public static int bofvSize = 50;
	/**
	 * The field starts at 90, but initEnvironment falls back to 60 when no value is saved. After
	 * getInstance, an unsaved keySize is therefore 60.
	 */
	public static int keySize = 90;

	/**
	 * view的透明度
	 */
	public static int viewAlpha = 255;
	/**
	 * Starts at 0, but becomes 1000 after initEnvironment if nothing is saved.
	 */
	public static int waitHideTime = 0;

	public static int mainKeyAlpha = 255;

	private Context context;
	private static BoDConfig instance;

	/**
	 * Not synchronized. The first caller's Context is the one used to read every preference.
	 */
	public static BoDConfig getInstance(Context context) {
		if (instance == null) {
			instance = new BoDConfig(context);
			instance.initEnvironment();
		}
		return instance;
	}

	private BoDConfig(Context context) {
		this.context = context;
	}

	/**
	 * Public, so it can be called again. Each call rereads every listed preference and resets
	 * CONFIG_FILE.
	 */
	public void initEnvironment() {
		if (DEBUG) {
			BoLog.enablePrintLog = true;
		} else {
			BoLog.enablePrintLog = false;
		}
		appFilePath = Environment.getDataDirectory().getAbsolutePath()
				+ "/boDemmykey";

		waitHideTime = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_WAITHIDETIME, 1000);
		autoPading = BoSharedPreferences.getInstance().getBoolean(context,
				BoDKey.KEY_RC_AUTO_PADING, true);

		viewAlpha = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_VIEWALPHA, 255);
		mainKeyAlpha = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_MAINKEYALPHA, 255);
		bofvSize = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_BOFVSIZE, 50);
		keySize = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_KEYSIZE, 60);
		showFirstPage = BoSharedPreferences.getInstance().getBoolean(context,
				BoDKey.KEY_RC_SHOWFIRSTPAGE, false);

		noticeSound = BoSharedPreferences.getInstance().getBoolean(context,
				BoDKey.KEY_RC_NOTICESOUND, true);

		ledModule = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_LEDMODULE, 0);

		showAD = BoSharedPreferences.getInstance().getBoolean(context,
				BoDKey.KEY_RC_SHOWAD, true);

		isRoot = BoSharedPreferences.getInstance().getBoolean(context,
				BoDKey.KEY_RC_ISROOT, false);

		canMove = BoSharedPreferences.getInstance().getBoolean(context,
				BoDKey.KEY_RC_CANMOVE, true);

		mainKeyOnDoubleTap = BoSharedPreferences.getInstance().getBoolean(
				context, BoDKey.KEY_RC_MAINKEYONDOUBLETAP, true);

		longchickModule = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_LONGCHICK, 3);
		doubleTapModule = BoSharedPreferences.getInstance().getInt(context,
				BoDKey.KEY_RC_DOUBLEMOBULE, 0);

		// Non-root mode uses config_notroot.json and root mode uses config.json.
		// BoDCellInfoManager builds its path from this value each time, so a change takes effect
		// on its next resetInfoFromConfig or savaConfig.
		if (!isRoot) {
			CONFIG_FILE = "config_notroot.json";
		} else {
			CONFIG_FILE = "config.json";
		}
	}

}
