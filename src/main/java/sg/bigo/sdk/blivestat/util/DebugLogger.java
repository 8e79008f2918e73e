package sg.bigo.sdk.blivestat.util;

import android.util.Log;

/**
 * Traces each event the collector takes and sends. It is on when the "BLiveStatisSDK" log tag is
 * loggable at DEBUG level (for example after `setprop log.tag.BLiveStatisSDK DEBUG`).
 */
public final class DebugLogger {

    private static final String TAG = "BLiveStatisSDK";

    private DebugLogger() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
