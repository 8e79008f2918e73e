/*
 * Converts dp to pixels and reports screen and navigation-bar sizes from the resources' display
 * metrics; the overloads without a context use the application context.
 */
package sg.bigo.game.utils.immersive;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import sg.bigo.common.AppContext;

/**
 * dp to pixel conversion and screen sizes, from the display metrics.
 */
public class DimenUtils {

    public static int dpToPx(int dp) {
        return dpToPx(AppContext.getContext(), dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5 and gives 28.
        return Math.round(dp * metrics.density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the device shows no navigation bar.
     */
    public static int getNavigationBarHeight(Context context) {
        // hasVirtualBar compares the real and the usable screen size, so a device that shows no
        // software bar gets 0 even if the dimen exists.
        if (!DeviceUtils.hasVirtualBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        // Looks up the platform's own dimen by name; an id of 0 means it is absent, which also
        // gives 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
