/*
 * Static wrappers over android.util.Log: log, d and debug write at debug level, i and info at info
 * level, and both e forms at error level.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: each level writes to logcat under the caller's tag.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a missing message still
        // logs a line.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The throwable's stack trace is logged after the message.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
