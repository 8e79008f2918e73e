package sg.bigo.game.utils;

import android.content.Context;

import sg.bigo.game.location.LocationDebugConfig;
import sg.bigo.game.location.LocationInfo;
import sg.bigo.game.location.LocationUtils;

public class CommonUtils {

    /**
     * The location the app reports, as lines for the debug screen: country code, whether the
     * debug override is on, and the coordinates in degrees (or "none").
     */
    public static String getLocationInfo(Context context) {
        boolean real = LocationDebugConfig.isUseRealLocation();
        String country = real ? CountryUtils.getCountryCode(context) : LocationDebugConfig.getCountryCode();
        LocationInfo info = LocationUtils.getLocation(context);
        StringBuilder sb = new StringBuilder();
        sb.append("country: ").append(country).append('\n');
        sb.append("source: ").append(real ? "device" : "debug override").append('\n');
        if (info == null) {
            sb.append("location: none");
        } else {
            sb.append("latitude: ").append(info.latitude / 1e6).append('\n');
            sb.append("longitude: ").append(info.longitude / 1e6);
        }
        return sb.toString();
    }
}
