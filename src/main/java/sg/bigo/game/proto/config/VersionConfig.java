package sg.bigo.game.proto.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version code as the protocol layer reports it.
 */
public final class VersionConfig {
    private VersionConfig() {
    }

    /** versionCode of the installed package, 0 if it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
