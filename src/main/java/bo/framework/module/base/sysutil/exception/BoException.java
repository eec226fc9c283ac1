package bo.framework.module.base.sysutil.exception;

import android.content.Context;

import bo.framework.module.base.debug.BoLog;
import bo.framework.module.base.io.file.BoFileTools;
import bo.framework.module.base.sysutil.BoPhoneTools;
import bo.framework.module.net.BoPostImg;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃收集：an uncaught exception is written to a report file, sent to the upload address, and then
 * handed on to the handler that was there before.
 */
public class BoException implements Thread.UncaughtExceptionHandler {

	private static final String TAG = BoException.class.getSimpleName();

	private static BoException instance;

	private Context context;
	private String url;
	private String appType;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static BoException getInstance() {
		if (instance == null) {
			instance = new BoException();
		}
		return instance;
	}

	public void init(Context context, String url, String appType) {
		this.context = context;
		this.url = url;
		this.appType = appType;
		// A second init keeps the handler found the first time rather than handing on to itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File report = new File(context.getFilesDir(), "crash.txt");
			BoFileTools.writeStringToFile(report.getAbsolutePath(), getReport(ex));
			// BoPostImg blocks until the reply, so the report is out before the process ends.
			new BoPostImg().uploadFileByPost(url, report.getAbsolutePath(), null);
		} catch (Exception e) {
			BoLog.e(TAG, "report failed-->" + e);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private String getReport(Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		return "appType=" + appType + "\r\nversionCode="
				+ BoPhoneTools.getAppVersionCode(context) + "\r\n" + sw;
	}
}
