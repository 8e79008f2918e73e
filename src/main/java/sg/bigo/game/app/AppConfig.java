package sg.bigo.game.app;

import sg.bigo.game.startup.StartupInitializer;
import sg.bigo.sdk.push.PushConfig;

/**
 * The build's identity and keys, handed to the app delegates.
 */
public interface AppConfig {

    /** The app id the service SDK knows the app by. */
    String appId();

    String buid();

    String channel();

    StartupInitializer.CoreConfig coreConfig();

    String crashAppId();

    /** Activities whose first resume ends the launch measurement. */
    Class<?>[] launchClasses();

    int[] launchExtra();

    String mainPackage();

    PushConfig pushConfig();

    String sdkKey();

    Integer statAppId();

    String statAppKey();

    /** Folder name for app data below the storage root; null for the default. */
    String storageDir();

    String getAppName();

    String getHostName();

    String getPushAppKey();
}
