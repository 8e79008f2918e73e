package sg.bigo.game.startup;

import android.app.Application;

import sg.bigo.game.storage.StoragePaths;

/**
 * First start-up step of the main process: lays out the app's storage folders.
 */
public final class StartupInitializer {

    /** What the first step needs from the app's config. */
    public static final class CoreConfig {
        public final String appName;

        public CoreConfig(String appName) {
            this.appName = appName;
        }
    }

    private StartupInitializer() {
    }

    public static void init(Application application, CoreConfig config) {
        StoragePaths.init(application, config != null ? config.appName : null);
    }
}
