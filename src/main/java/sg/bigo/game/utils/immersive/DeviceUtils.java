package sg.bigo.game.utils.immersive;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen features of the device that decide how immersive mode is applied.
 */
public class DeviceUtils {

    /**
     * True when a software navigation bar takes part of the real screen.
     */
    public static boolean hasVirtualBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * True when the activity's window reports a display cutout.
     */
    public static boolean isNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Translucent status bars came with KitKat.
     */
    public static boolean isTranslucentStatusUnsupported(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
