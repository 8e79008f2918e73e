/*
 * Wraps one private preferences file and the activity lifecycle registration, both reached through
 * PerformanceContext on every call, so nothing is cached here and each method needs
 * PerformanceContext to be set up first.
 */
package sg.bigo.performance.util;

import android.content.Context;
import android.content.SharedPreferences;

import sg.bigo.performance.context.PerformanceContext;

/**
 * The monitors' preferences and lifecycle registration, on the app PerformanceContext holds.
 */
public final class CommonUtils {

    private static final String PREFS_NAME = "performance_prefs";

    private CommonUtils() {
    }

    private static SharedPreferences prefs() {
        // The file is looked up by name on each call; Android hands back the same preferences
        // object for the same name, so this lookup is cheap.
        return PerformanceContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean right after already sees the
        // new value in memory.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void registerLifecycleCallbacks(AppLifecycleCallbacks callbacks) {
        PerformanceContext.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
