package sg.bigo.game.location;

import android.content.Context;
import android.content.SharedPreferences;

import sg.bigo.common.AppContext;

/**
 * The debug screen's location override: either the device's real location, or a chosen country
 * code with "longitude,latitude" coordinates. Kept in its own preferences file.
 */
public class LocationDebugConfig {

    private static final String PREFS_NAME = "location_debug_config";
    private static final String KEY_USE_REAL = "use_real_location";
    private static final String KEY_COUNTRY = "country_code";
    private static final String KEY_LNG_LAT = "lng_lat";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isUseRealLocation() {
        return prefs().getBoolean(KEY_USE_REAL, true);
    }

    public static void setUseRealLocation(boolean useReal) {
        prefs().edit().putBoolean(KEY_USE_REAL, useReal).apply();
    }

    public static String getCountryCode() {
        return prefs().getString(KEY_COUNTRY, "");
    }

    public static void setCountryCode(String countryCode) {
        prefs().edit().putString(KEY_COUNTRY, countryCode).apply();
    }

    /** "longitude,latitude" in degrees, or "" when none was set. */
    public static String getLngLat() {
        return prefs().getString(KEY_LNG_LAT, "");
    }

    public static void setLngLat(String lngLat) {
        prefs().edit().putString(KEY_LNG_LAT, lngLat).apply();
    }
}
