package sg.bigo.game.location;

import android.content.Context;
import android.content.SharedPreferences;

import sg.bigo.common.AppContext;

/**
 * Debug screen override of the device location: a country code and "longitude,latitude" used
 * instead of the real location while useRealLocation is off.
 */
public class LocationDebugConfig {
    private static final String PREFS = "location_debug";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isUseRealLocation() {
        return prefs().getBoolean("use_real_location", true);
    }

    public static void setUseRealLocation(boolean useRealLocation) {
        prefs().edit().putBoolean("use_real_location", useRealLocation).apply();
    }

    public static String getCountryCode() {
        return prefs().getString("country_code", "");
    }

    public static void setCountryCode(String countryCode) {
        prefs().edit().putString("country_code", countryCode).apply();
    }

    /** "longitude,latitude" in degrees, as the debug country table gives it. */
    public static String getLngLat() {
        return prefs().getString("lng_lat", "");
    }

    public static void setLngLat(String lngLat) {
        prefs().edit().putString("lng_lat", lngLat).apply();
    }
}
