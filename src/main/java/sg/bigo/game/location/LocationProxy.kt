package sg.bigo.game.location

import android.app.Activity
import sg.bigo.common.AppContext
import sg.bigo.log.Logger

/**
 * Keeps the last location read for the app: Home registers once it starts, and the location is
 * read again on updateLocation (Home ready, debug override changed).
 */
object LocationProxy {

    private const val TAG = "LocationProxy"

    @Volatile
    private var registered = false

    @Volatile
    var location: LocationInfo? = null
        private set

    fun registerApp(activity: Activity) {
        registered = true
        Logger.d(TAG, "registered by " + activity.javaClass.simpleName)
    }

    fun updateLocation() {
        if (!registered) {
            return
        }
        location = LocationUtils.getLocation(AppContext.getContext())
        Logger.d(TAG, "location " + location)
    }
}
