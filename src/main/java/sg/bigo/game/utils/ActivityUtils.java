package sg.bigo.game.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * False for null and for an activity that is finishing or destroyed.
     */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
