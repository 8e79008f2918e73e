package sg.bigo.game.utils;

import android.content.Context;

import sg.bigo.game.location.LocationDebugConfig;
import sg.bigo.game.location.LocationInfo;
import sg.bigo.game.location.LocationUtils;

public class CommonUtils {

    /** One line about the location the app last saved, and whether the debug override is on. */
    public static String getLocationInfo(Object context) {
        LocationInfo info = LocationUtils.getLocation((Context) context);
        String source = LocationDebugConfig.isUseRealLocation()
                ? "real location" : "debug location " + LocationDebugConfig.getCountryCode();
        if (info == null) {
            return source + ": none yet";
        }
        return source + ": lat " + info.latitude / 1e6 + ", lng " + info.longitude / 1e6
                + ", type " + info.locationType + ", city " + info.city;
    }
}
