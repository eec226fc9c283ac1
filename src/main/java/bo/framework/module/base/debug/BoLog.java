/*
 * Static logging switchboard: each method checks the shared master flag enablePrintLog together
 * with its own flag before writing to standard output or the Android log. The f method also builds
 * a timestamped entry, appends it to logFileName, and then echoes the message at error level. All
 * flags are public and mutable, so any caller can turn output on or off at run time.
 */
package bo.framework.module.base.debug;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * log调试
 *
 */
public class BoLog {

    /**
     * Master switch: clearing it disables every method here, whatever the per-method flags say.
     */
    public static boolean enablePrintLog = true;

    /** log.pln() */
    public static boolean enableLogPln = true;

    /** log.p() */
    public static boolean enableLogP = true;

    /** log.i() */
    public static boolean enableLogi = true;

    /** log.d() */
    public static boolean enableLogd = true;

    /** log.e() */
    public static boolean enableLoge = true;

    /** log.v() */
    public static boolean enableLogv = true;

    /** log.f() */
    public static boolean enableLogf = true;

    /**
     * Resolved once when the class loads, from the external storage root; reassigning it redirects
     * later f calls to another file.
     */
    public static String logFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/log.txt";

    /**
     * System.out.println
     */
    public static void pln(final Object log) {
        if (enablePrintLog && enableLogPln) {
            System.out.println(log);
        }
    }

    /**
     * System.out.print
     */
    public static void p(final Object log) {
        // Unlike pln, a null value is skipped rather than printed as "null".
        if (log != null) {
            if (enablePrintLog && enableLogP) {
                System.out.print(log);
            }
        }
    }

    public static void i(String tag, String msg) {
        // A null tag or message returns early, before the flags are checked.
        if (tag == null || msg == null) {
            return;
        }
        if (enablePrintLog && enableLogi) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (enablePrintLog && enableLogd) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (enablePrintLog && enableLoge) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (enablePrintLog && enableLogv) {
            Log.v(tag, msg);
        }
    }

    /**
     * 获取当前时间（GMT+8）
     */
    private static String getTimsNow() {
        // Adds eight hours in milliseconds, 28,800,000, so the GMT string produced below reads as
        // GMT+8 wall-clock time.
        Date date = new Date(System.currentTimeMillis() + 8 * 60 * 60 * 1000);
        return date.toGMTString();
    }

    /**
     * 快速输出日志并且写入到文件中
     *
     */
    public static void f(String tag, String msg) {

        // There is no null check here: a null tag or message is appended as the text "null".
        if (enablePrintLog && enableLogf) {
            StringBuffer buf = new StringBuffer();
            buf.append(getTimsNow()).append("\r\n");
            buf.append("TAG-->\t").append(tag).append("\r\n");
            buf.append("content-->").append("\r\n");
            buf.append(msg).append("\r\n");
            writeTextFile(buf.toString());
            // Echoes at error level even when enableLoge is false, because only enableLogf is
            // checked.
            Log.e(tag, msg);
        }
    }

    /** 写入文件 */
    private static void writeTextFile(String msg) {
        // The second argument, true, opens the file in append mode; any exception while opening or
        // writing is printed and not rethrown.
        try (FileOutputStream outStream = new FileOutputStream(new File(logFileName), true)) {
            outStream.write(msg.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
