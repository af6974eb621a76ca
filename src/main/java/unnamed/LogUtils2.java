/*
 * Formats tagged messages and stack traces into strings and sends every public logging method
 * through the one-argument log. That method's body is empty, so the text is built and then
 * dropped.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils2 {
    /**
     * A null tag or message becomes an empty string. For example, format(null, "hi") gives
     * "[][hi]".
     */
    public static String format(String tag, String message) {
        Object[] args = new Object[2];
        String fallback = "";
        args[0] = tag == null ? fallback : tag;
        if (message != null) {
            fallback = message;
        }
        args[1] = fallback;
        return String.format("[%s][%s]", args);
    }

    /**
     * Captures the printStackTrace output into a string instead of a stream.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    // Output is discarded.
    public static void log(String text) {
    }

    /**
     * throwable must be non-null, because getStackTrace calls printStackTrace on it directly.
     */
    public static void error(String tag, String message, Throwable throwable) {
        log(format(tag, message) + " " + getStackTrace(throwable));
    }

    /**
     * Unlike error, a null throwable is ignored here, and anything thrown while rendering the
     * trace is swallowed.
     */
    public static void logThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            log(getStackTrace(throwable));
        } catch (Throwable ignored) {
        }
    }

    /**
     * The level methods differ only in name. None of them adds a level marker to the text.
     */
    public static void debug(String tag, String message) {
        log(format(tag, message));
    }

    public static void info(String tag, String message) {
        log(format(tag, message));
    }

    public static void verbose(String tag, String message) {
        log(format(tag, message));
    }

    public static void warn(String tag, String message) {
        log(format(tag, message));
    }

    public static void log(String tag, String message) {
        log(format(tag, message));
    }

    public static void e(String tag, String message) {
        log(format(tag, message));
    }
}
