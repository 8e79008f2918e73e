// Stand-in for the Bigo service API's RomUtils (which vendor system the device runs).
package sg.bigo.svcapi.util;

import android.os.Build;

public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
