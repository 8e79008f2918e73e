package sg.bigo.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    /**
     * A context backed by an activity is alive while the activity is not finishing or destroyed;
     * any other non-null context is alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return ActivityUtils.isActivityAvailable((Activity) c);
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return true;
    }
}
