package sg.bigo.game.manager;

import sg.bigo.log.Logger;

/**
 * Start-up hook for the settings; they are read from AppPrefs where used, so init only marks the step done once per process.
 */
public final class SettingManager {
    private static volatile boolean sStarted;

    public static void init() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        Logger.i("SettingManager", "started");
    }
}
