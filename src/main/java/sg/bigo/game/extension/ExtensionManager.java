package sg.bigo.game.extension;

import sg.bigo.log.Logger;

/**
 * Start-up hook for the app's extensions; none is installed in this build, so init only marks the step done once per process.
 */
public final class ExtensionManager {
    private static volatile boolean sStarted;

    public static void init() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        Logger.i("ExtensionManager", "started");
    }
}
