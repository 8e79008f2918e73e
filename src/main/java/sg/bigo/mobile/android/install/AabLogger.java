/*
 * Writes info and error messages to the Android log under one fixed tag, gated by a static flag.
 */
package sg.bigo.mobile.android.install;

import android.util.Log;

public class AabLogger {
    private static boolean enabled = true;

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i("Acme-AAB", msg);
        }
    }

    public static void logError(String msg, Throwable e) {
        if (enabled) {
            Log.e("Acme-AAB", msg, e);
        }
    }
}
