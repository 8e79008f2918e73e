package sg.bigo.game.location.data;

/**
 * Countries the debug location screen can pretend to be in. Each row: location title, language
 * title, ISO country code, language code and "longitude,latitude" of the capital. Row 0 stands
 * for the device's real location.
 */
public class CountryLocations {

    private static final String[][] LOC_AND_LAN = {
            {"Real location", "System language", "", "", ""},
            {"India", "Hindi", "IN", "hi", "77.2090,28.6139"},
            {"Indonesia", "Indonesian", "ID", "in", "106.8456,-6.2088"},
            {"Singapore", "English", "SG", "en", "103.8198,1.3521"},
            {"United States", "English", "US", "en", "-77.0369,38.9072"},
            {"United Kingdom", "English", "GB", "en", "-0.1276,51.5072"},
    };

    public static String[][] getLocAndLan() {
        String[][] copy = new String[LOC_AND_LAN.length][];
        for (int i = 0; i < LOC_AND_LAN.length; i++) {
            copy[i] = LOC_AND_LAN[i].clone();
        }
        return copy;
    }
}
