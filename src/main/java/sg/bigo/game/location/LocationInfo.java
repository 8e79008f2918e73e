package sg.bigo.game.location;

/**
 * One place of the device: coordinates in millionths of a degree, how it was found and its city.
 */
public class LocationInfo {
    /** Found by the GPS provider, by the network provider, or set on the debug screen. */
    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_DEBUG = 3;

    public int latitude;
    public int longitude;
    public int locationType;
    public String city;

    @Override
    public String toString() {
        return "LocationInfo{latitude=" + latitude + ", longitude=" + longitude
                + ", locationType=" + locationType + ", city=" + city + "}";
    }
}
