package bo.baobao.util;

import android.content.Context;

/**
 * Single entry for the service's root commands; each runs through BoRootCmd.
 */
public class RootContext {

	private static RootContext instance;

	public static synchronized RootContext getInstance(Context context) {
		if (instance == null) {
			instance = new RootContext();
		}
		return instance;
	}

	private RootContext() {
	}

	/**
	 * Runs command in a root shell and waits for it; returns its exit code, -1 when `su` cannot
	 * be run.
	 */
	public int runCommand(String command) {
		return BoRootCmd.execRootCmdSilent(command);
	}
}
