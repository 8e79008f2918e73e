package sg.bigo.game.location.data;

/**
 * Countries the debug screen can pretend to be in. Each row: location title, language title,
 * country code, language, "longitude,latitude" (empty: keep the device's coordinates). Row 0 is
 * the real location.
 */
public class CountryLocations {
    private static final String[][] LOC_AND_LAN = {
            {"Real location", "System language", "", "", ""},
            {"India", "Hindi", "IN", "hi", "77.2090,28.6139"},
            {"Indonesia", "Indonesian", "ID", "in", "106.8456,-6.2088"},
            {"United States", "English", "US", "en", "-77.0369,38.9072"},
            {"Philippines", "English", "PH", "en", ""},
    };

    public static String[][] getLocAndLan() {
        return LOC_AND_LAN;
    }
}
