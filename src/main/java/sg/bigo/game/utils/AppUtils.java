package sg.bigo.game.utils;

import sg.bigo.log.Logger;

/**
 * Start-up hook of the app's helper utilities; they need no set-up of their own, so init only
 * marks the step done once per process.
 */
public final class AppUtils {
    private static volatile boolean sInitialized;

    private AppUtils() {
    }

    public static void init() {
        if (!sInitialized) {
            sInitialized = true;
            Logger.i("AppUtils", "initialized");
        }
    }
}
