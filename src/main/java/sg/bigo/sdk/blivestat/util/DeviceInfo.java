package sg.bigo.sdk.blivestat.util;

import android.os.Build;

/**
 * Device description for the User-Agent, and the flush request that makes the collector send the
 * events already pending before it takes the next one (raised when the network changes, so events
 * are not batched across two networks).
 */
public final class DeviceInfo {

    private static volatile boolean flushRequested;

    private DeviceInfo() {
    }

    /** For example "(Pixel 4; Android 10)". */
    public static String getDeviceDescription() {
        return "(" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }

    public static void requestFlush() {
        flushRequested = true;
    }

    public static boolean isFlushRequested() {
        return flushRequested;
    }

    public static void clearFlushRequest() {
        flushRequested = false;
    }
}
