/*
 * Picks one LocationInfo and stores it through LocationUtils.saveLocation. When
 * LocationDebugConfig says to use the real location, it takes the newer of the GPS and network
 * providers' last-known fixes; otherwise it takes the coordinates set on the debug screen.
 * Coordinates are stored as degrees times one million, truncated to Int. registerApp sets the
 * context that is used, and until it runs, AppContext's context is used instead. When no location
 * is found, nothing is saved.
 */
package sg.bigo.game.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import sg.bigo.common.AppContext
import sg.bigo.log.Logger
import java.util.Locale

/**
 * Finds where the device is and saves it for LocationUtils: the debug override when it is on,
 * otherwise the newest last-known fix of the GPS or network provider, once location is allowed.
 */
object LocationProxy {
    private const val TAG = "tag_location"

    private var appContext: Context? = null

    fun registerApp(activity: Activity) {
        appContext = activity.applicationContext
    }

    fun updateLocation() {
        val context = appContext ?: AppContext.getContext()
        val info = if (LocationDebugConfig.isUseRealLocation()) deviceLocation(context) else debugLocation()
        Logger.info(TAG, "updateLocation: $info")
        if (info != null) {
            LocationUtils.saveLocation(context, info)
        }
    }

    private fun debugLocation(): LocationInfo? {
        // A value without exactly one comma gives null, and a part that is not a number throws
        // NumberFormatException out of updateLocation. Example: "1.5,-2.25" gives longitude
        // 1500000 and latitude -2250000.
        val parts = LocationDebugConfig.getLngLat().split(",")
        if (parts.size != 2) {
            return null
        }
        val info = LocationInfo()
        info.longitude = (parts[0].trim().toDouble() * 1e6).toInt()
        info.latitude = (parts[1].trim().toDouble() * 1e6).toInt()
        info.locationType = LocationInfo.TYPE_DEBUG
        info.city = ""
        return info
    }

    private fun deviceLocation(context: Context): LocationInfo? {
        // Either fine or coarse permission is enough; only when both are missing does this return
        // null.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        var best: Location? = null
        var bestType = 0
        try {
            for ((provider, type) in listOf(LocationManager.GPS_PROVIDER to LocationInfo.TYPE_GPS,
                    LocationManager.NETWORK_PROVIDER to LocationInfo.TYPE_NETWORK)) {
                val location = manager.getLastKnownLocation(provider) ?: continue
                // The fix with the later time wins. On equal times GPS stays, because it is
                // checked first.
                if (best == null || location.time > best.time) {
                    best = location
                    bestType = type
                }
            }
        } catch (e: SecurityException) {
            Logger.warn(TAG, "no location: $e")
            return null
        }
        val location = best ?: return null
        val info = LocationInfo()
        info.latitude = (location.latitude * 1e6).toInt()
        info.longitude = (location.longitude * 1e6).toInt()
        info.locationType = bestType
        info.city = cityOf(context, location)
        return info
    }

    /**
     * Returns the locality of Geocoder's first English result. No result, no locality or any
     * exception gives an empty city.
     */
    private fun cityOf(context: Context, location: Location): String {
        return try {
            Geocoder(context, Locale.ENGLISH).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.locality ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
