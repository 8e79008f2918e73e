package sg.bigo.game;

import android.content.Context;
import android.content.Intent;

import sg.bigo.common.AppContext;
import sg.bigo.game.service.YYService;
import sg.bigo.log.Logger;

/**
 * Starts the app's background service, so that it keeps running beside the UI.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start() {
        Context context = AppContext.getContext();
        try {
            context.startService(new Intent(context, YYService.class));
        } catch (IllegalStateException e) {
            // From API 26 a background app may not start services; the UI binds it when it comes up.
            Logger.w("ServiceStarter", "start YYService failed: " + e);
        }
    }
}
