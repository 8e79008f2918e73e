package sg.bigo.game.location;

/**
 * A location as the client info upload sends it: latitude and longitude in millionths of a
 * degree, the city name and where the fix came from.
 */
public class LocationInfo {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_DEBUG = 2;

    public int latitude;
    public int longitude;
    public String city = "";
    public int locationType = TYPE_NONE;

    @Override
    public String toString() {
        return "LocationInfo{latitude=" + latitude + ",longitude=" + longitude + ",city=" + city
                + ",locationType=" + locationType + "}";
    }
}
