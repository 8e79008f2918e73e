/*
 * Derives build-mode flags once, when the class loads, from EntConstants.ZERO and exposes them
 * through static getters.
 */
package sg.bigo.game.utils;

import android.content.Context;
import android.util.SparseBooleanArray;

import sg.bigo.entframework.EntConstants;
import sg.bigo.log.Logger;

public class DebugConfig {
    /**
     * DEBUG and RELEASE compare the same value against 0 and 2, so at most one of them is true and
     * both are false for any other value; isDebugOrRelease is true only for those two values.
     */
    public static final boolean DEBUG = (EntConstants.ZERO.intValue() == 0);
    public static final boolean RELEASE = (EntConstants.ZERO.intValue() == 2);

    private static int sCachedMode = -1;
    private static boolean sInitialized = false;

    static {
        Logger.debug("YYDebug", "BUILD_MODE = [" + EntConstants.ZERO + "]");
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isRelease() {
        return RELEASE;
    }

    public static boolean isDebugOrRelease() {
        return isDebug() || isRelease();
    }

    public static boolean isTestMode() {
        return false;
    }


    public static final SparseBooleanArray sEnabledFlags = new SparseBooleanArray();
    public static final SparseBooleanArray sDisabledFlags = new SparseBooleanArray();

    public static void configure(Context context, int flag, boolean v) {
    }
}
