package sg.bigo.game.sdk;

import android.app.Application;

/**
 * Keeps the SDK key of the app for the SDK parts started later.
 */
public final class SdkInitializer {
    private static volatile String sSdkKey = "";

    private SdkInitializer() {
    }

    public static void init(Application application, String sdkKey) {
        sSdkKey = sdkKey != null ? sdkKey : "";
    }
}
