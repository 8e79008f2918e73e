/*
 * Detects an app upgrade by comparing the stored version code with the running one.
 */
package sg.bigo.game.utils;

import android.util.Log;

import sg.bigo.common.AppInfo;
import sg.bigo.game.prefs.AppPrefs;

public class VersionUtil {
    private static boolean sNewVersion;
    private static int sLastVersionCode;

    public static void init() {
        sLastVersionCode = AppPrefs.getInstance().getVersion();
        int currentVersionCode = AppInfo.getVersionCode();

        // Only a higher current code sets sNewVersion and stores that code, so later processes see
        // false until the next upgrade.
        if (sLastVersionCode < currentVersionCode) {
            sNewVersion = true;
            AppPrefs.getInstance().setVersion(currentVersionCode);
        }

        Log.d("VersionUtil", "init: sLastVersionCode = [" + sLastVersionCode + "], currentVersionCode = [" + currentVersionCode + "], sNewVersion = [" + sNewVersion + "]");
    }

}
