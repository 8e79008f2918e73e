/*
 * Static helpers that hide a window's status and navigation bars and keep them hidden, by adding
 * system UI visibility flags to its decor view. Each setter reads the current flags, ORs in its
 * own, and writes them back through setUiVisibility, which also asks for the insets to be applied
 * again. Flags are only added, never cleared. applyImmersiveMode chains the setters.
 * listenImmersiveMode runs it once, then runs it again on every visibility change the system
 * reports, so bars the user reveals are hidden again.
 */
package sg.bigo.game.utils.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import sg.bigo.common.AppContext;

public class ImmersiveHelper {
    public static void hideStatusBar(Activity activity) {
        if(activity == null) {
            return;
        }
        hideStatusBar(activity.getWindow());
    }

    /**
     * Returns null for a null window or when getDecorView throws. Callers skip their work on null,
     * so a failure is only logged at debug level.
     */
    private static View getDecorView(Window window) {
        if(window==null){return null;}
        View decorView = null;
        try {
            decorView = window.getDecorView();
        }catch (Exception e){
            Log.d(ImmersiveHelper.class.getSimpleName(), "hide Status bar failed...");
        }
        return decorView;
    }

    public static void hideStatusBar(Window window) {
        if (window == null) {
            return;
        }

        // SYSTEM_UI_FLAG_FULLSCREEN needs API 16, so on older releases this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getDecorView(window);
            if(decorView != null) {
                int systemUiVisibility= decorView.getSystemUiVisibility();
                systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;

                setUiVisibility(decorView, systemUiVisibility);
            }
        }
    }

    public static void hideNavigationBar(Window window) {
        if (window == null) return;

        Context ctx = window.getContext();
        int navigationBarHeight = DimenUtils.getNavigationBarHeight(ctx);
        // A navigation bar height of zero or less is treated as having no bar, and the flags stay
        // unchanged.
        if (navigationBarHeight <= 0) return;

        View decorView = getDecorView(window);
        if(decorView != null) {
            int systemUiVisibility= decorView.getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            setUiVisibility(decorView, systemUiVisibility);
        }
    }

    public static void setFullscreen(Window window) {
        if (window == null) {
            return;
        }

        setSystemUiFlags(window, true, false);
    }

    public static void setHideNavigation(Window window) {
        if (window == null) return;

        setSystemUiFlags(window, false, true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void setSystemUiFlags(Window window, boolean fullscreen, boolean navigationHide) {
        View decorView = getDecorView(window);
        if(decorView != null) {
            int systemUiVisibility= decorView.getSystemUiVisibility();
            // LAYOUT_STABLE plus the LAYOUT_* flags let content draw behind the bars without the
            // layout shifting as they show or hide. setFullscreen and setHideNavigation each pass
            // exactly one true.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (fullscreen) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            if (navigationHide) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }

            setUiVisibility(decorView, systemUiVisibility);
        }
    }

    public static void setImmersiveSticky(Window window) {
        if (window == null) {
            return;
        }

        // IMMERSIVE_STICKY exists from API 19. It makes bars that are swiped into view hide again
        // by themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getDecorView(window);
            if(decorView != null){
                int systemUiVisibility= decorView.getSystemUiVisibility();
                systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                setUiVisibility(decorView, systemUiVisibility);
            }
        }
    }

    private static void setUiVisibility(View decorView, int visibility) {
        decorView.setSystemUiVisibility(visibility);

        // After the flags change, insets are requested again: requestApplyInsets from API 20,
        // requestFitSystemWindows on API 16 to 19, and nothing below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            decorView.requestApplyInsets();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.requestFitSystemWindows();
        }
    }

    public static void applyImmersiveMode(Window window) {
        boolean hasVirtualBar = DeviceUtils.hasVirtualBar(AppContext.getContext());

        // The layout flags are added only when DeviceUtils reports no virtual bar. The hide and
        // sticky flags are applied either way.
        if (!hasVirtualBar) {
            setFullscreen(window);
            setHideNavigation(window);
        }

        hideStatusBar(window);
        hideNavigationBar(window);
        setImmersiveSticky(window);
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity == null) return;

        Window window = activity.getWindow();
        // Applies the full immersive mode and installs the re-apply listener, not only the
        // navigation flag.
        listenImmersiveMode(window);
    }

    public static void listenImmersiveMode(Window window) {
        if(window == null) {
            return;
        }
        applyImmersiveMode(window);
        View decorView = getDecorView(window);
        if(decorView != null) {
            // Replaces any earlier visibility listener on this decor view. Each change runs
            // applyImmersiveMode again.
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> reapplyImmersive(window, visibility));
        }
    }

    private static void reapplyImmersive(Window window, int visibility) {
        // The new visibility value is not read; the whole mode is applied again.
        applyImmersiveMode(window);
    }
}
