package sg.bigo.game.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import sg.bigo.log.Logger;

/**
 * Opens an app's page in the store app.
 */
public class MarketUtils {

    private static final String TAG = "MarketUtils";

    /**
     * This app's own page.
     */
    public static void openMarket(Activity activity) {
        openMarket(activity, activity.getPackageName());
    }

    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity, since there is no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no store app for " + packageName);
        }
    }
}
