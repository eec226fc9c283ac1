/*
 * String constants shared across the app. KEY_CMD_* values go in the "cmd" extra sent to
 * BoDMainService, and KEY_RC_* values are shared-preference keys.
 */
package bo.baobao.data;

public class BoDKey {
	public static final String KEY_CMD_BOOT = "boot";
	public static final String KEY_CMD_OPEN = "open";
	public static final String KEY_CMD_CLOSE = "close";

	public static final String KEY_CMD_ORIENTATION_LANDSCAPE = "orientation_landscape";
	public static final String KEY_CMD_ORIENTATION_PORTRAIT = "orientation_portrait";

	/**
	 * Keys are matched exactly, case included. Renaming one makes values saved under the old name
	 * read back as defaults.
	 */
	public static final String KEY_RC_WAITHIDETIME = "waithidetime";
	public static final String KEY_RC_VIEWALPHA = "viewalpha";
	public static final String KEY_RC_AUTO_PADING = "autopading";
	public static final String KEY_RC_BOFVSIZE = "bofvSize";
	public static final String KEY_RC_NOTICESOUND = "noticeSound";
	public static final String KEY_RC_KEYSIZE = "keySize";
	public static final String KEY_RC_MAINKEYALPHA = "mainKeyAlpha";
	public static final String KEY_RC_AUTOHIDE = "autohide";
	public static final String KEY_RC_SHOWFIRSTPAGE = "showFirstPage";
	public static final String KEY_RC_LEDMODULE = "ledModule";
	public static final String KEY_RC_SHOWAD = "showad";
	public static final String KEY_RC_ENABLE_VIEW1_ANIM = "enableview1anim";
	public static final String KEY_RC_BOFVX = "bofvx";
	public static final String KEY_RC_BOFVY = "bofvy";
	public static final String KEY_RC_USERCLOSE = "userclose";
	public static final String KEY_RC_SCWIDTH = "scwidth";
	public static final String KEY_RC_SCHEIGHT = "scheight";
	public static final String KEY_RC_CANMOVE = "canMove";
	/**
	 * BoBootReceiver reads "autoboot" and BoDMainApplication reads "skinpkg" as literal strings.
	 * Renaming these constants alone would not change those reads.
	 */
	public static final String KEY_RC_AUTOBOOT = "autoboot";
	public static final String KEY_RC_ISROOT = "isRoot";
	public static final String KEY_RC_MAINKEYONDOUBLETAP = "MainKeyOnDoubleTap";
	public static final String KEY_RC_LONGCHICK = "longChick";
	public static final String KEY_RC_STATUBARHEIGHT = "statusbarheight";
	public static final String KEY_RC_SKINPKG = "skinpkg";
	public static final String KEY_RC_DOUBLEMOBULE = "doubleTapModule";
	public static final String KEY_RC_CBHAVEIND = "haveind";
}
