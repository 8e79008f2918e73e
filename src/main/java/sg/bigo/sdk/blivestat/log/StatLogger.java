/*
 * Passes each SDK message straight to Android's Log, at debug or error level, under the caller's
 * tag.
 */
package sg.bigo.sdk.blivestat.log;

import android.util.Log;

/**
 * Log output of the stats SDK.
 */
public final class StatLogger {

    private StatLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
