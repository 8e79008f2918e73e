/*
 * Static logging facade whose short and long-named overloads all funnel into five writer calls,
 * one per level, returning what the writer returns. Overloads taking a Throwable append a newline
 * and the throwable's stack trace to the message, then write it at the same level.
 */
package sg.bigo.log;

/**
 * The app's logging facade: every level under its short and long name, each written through
 * {@link AndroidLogWriter} to android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Looked up on every call instead of cached; AndroidLogWriter.getInstance creates the writer
     * on first use.
     */
    private static LogWriter writer() {
        return AndroidLogWriter.getInstance();
    }

    /**
     * For msg "failed" and an exception, the result is "failed", a line break, then the text from
     * Log.getStackTraceString for that exception.
     */
    private static String withCause(String msg, Throwable t) {
        return msg + '\n' + android.util.Log.getStackTraceString(t);
    }

    public static int v(String tag, String msg) {
        return writer().verbose(tag, msg);
    }

    public static int verbose(String tag, String msg) {
        return v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return writer().debug(tag, msg);
    }

    public static int d(String tag, String msg, Throwable t) {
        return d(tag, withCause(msg, t));
    }

    public static int debug(String tag, String msg) {
        return d(tag, msg);
    }

    /**
     * log writes at debug level, not info.
     */
    public static int log(String tag, String msg) {
        return d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return writer().info(tag, msg);
    }

    public static int i(String tag, String msg, Throwable t) {
        return i(tag, withCause(msg, t));
    }

    public static int info(String tag, String msg) {
        return i(tag, msg);
    }

    public static int info(String tag, String msg, Throwable t) {
        return i(tag, msg, t);
    }

    public static int w(String tag, String msg) {
        return writer().warn(tag, msg);
    }

    public static int w(String tag, String msg, Throwable t) {
        return w(tag, withCause(msg, t));
    }

    public static int warn(String tag, String msg) {
        return w(tag, msg);
    }

    public static int warn(String tag, String msg, Throwable t) {
        return w(tag, msg, t);
    }

    public static int e(String tag, String msg) {
        return writer().error(tag, msg);
    }

    public static int e(String tag, String msg, Throwable t) {
        return e(tag, withCause(msg, t));
    }

    public static int error(String tag, String msg) {
        return e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable t) {
        return e(tag, msg, t);
    }

    public static String getStackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }

    /**
     * With AndroidLogWriter as the writer, this call has no effect.
     */
    public static void flush() {
        writer().flush();
    }
}
