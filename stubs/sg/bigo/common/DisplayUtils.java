// Stand-in for the Bigo common library's DisplayUtils (dp conversion and screen size from the display metrics).
package sg.bigo.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes come from the display metrics of the given context or of AppContext's. dp2px rounds dp
 * times density, so 1.5 dp at density 2.0 gives 3 px.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics(AppContext.getContext()).density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return getScreenWidth(AppContext.getContext());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppContext.getContext());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
