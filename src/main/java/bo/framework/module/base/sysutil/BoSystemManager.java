package bo.framework.module.base.sysutil;

import android.content.Context;

/**
 * Keeps the screen that was last shown, for code that has no context of its own.
 */
public class BoSystemManager {

	private static BoSystemManager instance;

	private Context currentContext;

	public static BoSystemManager getInstance() {
		if (instance == null) {
			instance = new BoSystemManager();
		}
		return instance;
	}

	/**
	 * The last screen handed in by BoBaseActivity, or null before any screen was shown.
	 */
	public Context getCurrentContext() {
		return currentContext;
	}

	public void setCurrentContext(Context context) {
		this.currentContext = context;
	}
}
