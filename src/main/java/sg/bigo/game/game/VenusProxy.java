/*
 * Connects a game activity to the Venus SDK in two steps. attachActivity registers lifecycle
 * callbacks on the Application, so the given activity class is followed through its lifecycle with
 * a view provider and a result callback. updateSurface then hands the provider's TextureView to
 * the VenusSdk singleton and makes it visible.
 */
package sg.bigo.game.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.TextureView;
import android.view.View;

import sg.bigo.common.AppContext;
import sg.bigo.game.venus.VenusSdk;
import sg.bigo.log.Logger;

class VenusProxy {

    static VenusSdk.VenusClient venusClient;
    static int sdkState;

    static void attachActivity(Context c, Class<? extends Activity> activityClass, GameViewProvider gameViewProvider, VenusCallback callback) {
        // The context's application context is cast to Application; if it is null, the
        // process-wide AppContext supplies it instead.
        Application app = (Application) c.getApplicationContext();
        if (app == null) {
            app = (Application) AppContext.getContext().getApplicationContext();
        }
        Logger.info("VenusProxy", "attach game activity");
        app.registerActivityLifecycleCallbacks(new GameLifecycleCallbacks(activityClass, gameViewProvider, callback));
    }

    static void updateSurface(GameViewProvider gameViewProvider) {
        Logger.info("VenusProxy", "update surface to venus");
        TextureView textureView = gameViewProvider.getGameView();
        // With no view available, nothing is passed to the SDK and only a warning is logged.
        if (textureView != null) {
            VenusSdk.getInstance().setTextureView(textureView);
            textureView.setVisibility(View.VISIBLE);
        } else {
            Logger.warn("VenusProxy", "game view is null");
        }
    }

    /**
     * Implemented by the caller of attachActivity and passed on to GameLifecycleCallbacks with the
     * activity class and view provider.
     */
    public interface VenusCallback {

        void onVenusInitFinish(boolean success, String errorMessage);

        void onVenusData(int cmd, String data);
    }

    /**
     * Supplies the TextureView that updateSurface gives to the SDK, plus a config string.
     */
    public interface GameViewProvider {

        TextureView getGameView();

        String getInitConfigData();
    }
}
