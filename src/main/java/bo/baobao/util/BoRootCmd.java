package bo.baobao.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import bo.framework.module.base.debug.BoLog;

/**
 * Root commands through the `su` found on PATH: one long-lived shell fed line by line, or a
 * one-off shell that reports the command's exit code.
 */
public class BoRootCmd {

	private static final String TAG = BoRootCmd.class.getSimpleName();

	/**
	 * stdin of the shell started by bootAutotest; null until it has run.
	 */
	public static DataOutputStream localDataOutputStream;

	// 上次启动的工作目录
	private static String workDir;

	/**
	 * Starts a `su` shell in dir and keeps its stdin. A failure is only logged and leaves the
	 * stream as it was.
	 */
	public static void bootAutotest(String dir) {
		workDir = dir;
		try {
			Process process = Runtime.getRuntime().exec("su", null,
					dir == null ? null : new File(dir));
			localDataOutputStream = new DataOutputStream(
					process.getOutputStream());
		} catch (IOException e) {
			BoLog.e(TAG, "bootAutotest-->" + e.getMessage());
		}
	}

	/**
	 * Writes cmd as one line to the long-lived shell, booting it first (in the last directory
	 * given) when there is none. Throws IOException when no shell could be started or it has gone.
	 */
	public static void system(String cmd) throws IOException {
		if (localDataOutputStream == null) {
			bootAutotest(workDir);
		}
		if (localDataOutputStream == null) {
			throw new IOException("no root shell");
		}
		localDataOutputStream.writeBytes(cmd + "\n");
		localDataOutputStream.flush();
	}

	/**
	 * Runs cmd in a new `su` shell, then "exit", and waits for it. Returns the shell's exit code
	 * (0 when cmd succeeded with root), or -1 when `su` cannot be run.
	 */
	public static int execRootCmdSilent(String cmd) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			return process.waitFor();
		} catch (Exception e) {
			BoLog.e(TAG, "execRootCmdSilent-->" + cmd + " " + e.getMessage());
			return -1;
		}
	}
}
