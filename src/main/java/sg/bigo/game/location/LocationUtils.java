package sg.bigo.game.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last location LocationProxy found, so it can be read without asking the device again.
 */
public class LocationUtils {
    private static final String PREFS = "location_info";

    /** The last saved location, or null before one was found. */
    public static LocationInfo getLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains("type")) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.latitude = sp.getInt("latitude", 0);
        info.longitude = sp.getInt("longitude", 0);
        info.locationType = sp.getInt("type", 0);
        info.city = sp.getString("city", "");
        return info;
    }

    static void saveLocation(Context context, LocationInfo info) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("latitude", info.latitude)
                .putInt("longitude", info.longitude)
                .putInt("type", info.locationType)
                .putString("city", info.city == null ? "" : info.city)
                .apply();
    }
}
