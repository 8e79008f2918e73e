/*
 * Reads and writes single settings through the AppPrefs and UserPrefs singletons, fetching the
 * instance on each call. Each getter uses the same key and trailing int as its setter. Each getter
 * casts the returned Object to a boxed type, so a value of another type under that key fails at
 * the cast.
 */
package sg.bigo.game.utils;

import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.prefs.UserPrefs;

public class GameSettings {
    /**
     * The caller supplies the key. To change a flag read below, the key must match that getter's
     * string exactly, space in "when pause" included.
     */
    public static void saveBooleanSetting(String key, boolean value) {
        AppPrefs.getInstance().putValue(key, Boolean.valueOf(value), 4);
    }

    public static void saveIntSetting(String key, int value) {
        AppPrefs.getInstance().putValue(key, Integer.valueOf(value), 0);
    }

    public static boolean isTestGameOverWhenPause() {
        Boolean bool = Boolean.valueOf(false);
        return ((Boolean) AppPrefs.getInstance().getValue("setting_key_test_game_over_when pause", bool, 4)).booleanValue();
    }

    public static boolean isAutoTestCheck() {
        Boolean bool = Boolean.valueOf(false);
        return ((Boolean) AppPrefs.getInstance().getValue("setting_key_auto_test_check", bool, 4)).booleanValue();
    }

    public static boolean isAutoTestRepeatCheck() {
        Boolean bool = Boolean.valueOf(false);
        return ((Boolean) AppPrefs.getInstance().getValue("setting_key_auto_test_repeat_check", bool, 4)).booleanValue();
    }

    /**
     * hasKey is checked first, so an absent key gives false without a read. A stored 0, 1 or 3
     * also gives false; only 2 gives true.
     */
    public static boolean isTestGameTypeTwo() {
        if (!AppPrefs.getInstance().hasKey("setting_key_game_type_for_test")) {
            return false;
        }
        return ((Integer) AppPrefs.getInstance().getValue("setting_key_game_type_for_test", Integer.valueOf(0), 0)).intValue() == 2;
    }

    public static void saveFirstBindTime() {
        UserPrefs.getInstance().putValue("KEY_FIRST_BIND_TIME", Long.valueOf(System.currentTimeMillis()), 1);
    }

    /**
     * True only when a nonzero bind time is stored and fewer than 3000 ms have passed. For
     * example, saved 10,000 and now 12,500 gives 2,500, which is true; now 13,000 gives 3,000,
     * which is false.
     */
    public static boolean isWithinFirstBindWindow() {
        Integer defaultValue = Integer.valueOf(0);
        long lFirstBindTime = ((Long) UserPrefs.getInstance().getValue("KEY_FIRST_BIND_TIME", defaultValue, 1)).longValue();
        boolean withinWindow = false;
        if (lFirstBindTime == 0) {
            return false;
        }
        if (System.currentTimeMillis() - lFirstBindTime < 3000) {
            withinWindow = true;
        }
        return withinWindow;
    }

    public static void saveVersionUpdateCode(int versionCode) {
        AppPrefs.getInstance().putValue("key_version_update_code", Integer.valueOf(versionCode), 0);
    }

    public static int getVersionUpdateCode() {
        return ((Integer) AppPrefs.getInstance().getValue("key_version_update_code", Integer.valueOf(0), 0)).intValue();
    }

    /**
     * Returns false until markFirstPlayAdventure stores true. Nothing here sets it back.
     */
    public static boolean isFirstPlayAdventure() {
        Boolean bool = Boolean.valueOf(false);
        return ((Boolean) AppPrefs.getInstance().getValue("first_play_adventure", bool, 4)).booleanValue();
    }

    public static void markFirstPlayAdventure() {
        AppPrefs.getInstance().putValue("first_play_adventure", Boolean.valueOf(true), 4);
    }

    public static void saveOfflinePass(String pass) {
        AppPrefs.getInstance().putValue("KEY_OFFLINE_PASS", pass, 3);
    }

    public static String getOfflinePass() {
        return (String) AppPrefs.getInstance().getValue("KEY_OFFLINE_PASS", "", 3);
    }

    public static void markGainedStrength() {
        AppPrefs.getInstance().putValue("GainedStrengthData", Boolean.valueOf(true), 4);
    }

    public static boolean hasGainedStrength() {
        Boolean defaultValue = Boolean.valueOf(false);
        return ((Boolean) AppPrefs.getInstance().getValue("GainedStrengthData", defaultValue, 4)).booleanValue();
    }
}
