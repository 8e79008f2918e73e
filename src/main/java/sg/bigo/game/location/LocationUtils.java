package sg.bigo.game.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

/**
 * Reads the location the app reports: the debug override when one is set, else the newest fix
 * the system's location providers already hold (no new fix is requested here).
 */
public class LocationUtils {

    /** The current location, or null when there is none (or no permission to read it). */
    public static LocationInfo getLocation(Context context) {
        if (!LocationDebugConfig.isUseRealLocation()) {
            LocationInfo debug = fromLngLat(LocationDebugConfig.getLngLat());
            if (debug != null) {
                return debug;
            }
        }
        Location location = lastKnownLocation(context);
        if (location == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.latitude = (int) (location.getLatitude() * 1e6);
        info.longitude = (int) (location.getLongitude() * 1e6);
        info.locationType = LocationInfo.TYPE_SYSTEM;
        return info;
    }

    private static LocationInfo fromLngLat(String lngLat) {
        if (TextUtils.isEmpty(lngLat)) {
            return null;
        }
        String[] parts = lngLat.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            LocationInfo info = new LocationInfo();
            info.longitude = (int) (Double.parseDouble(parts[0].trim()) * 1e6);
            info.latitude = (int) (Double.parseDouble(parts[1].trim()) * 1e6);
            info.locationType = LocationInfo.TYPE_DEBUG;
            return info;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Location lastKnownLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
