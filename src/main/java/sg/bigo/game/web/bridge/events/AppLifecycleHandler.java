/*
 * Exposes the app's foreground and background transitions to web pages as the
 * "setAppLifecycleHandler" JS event. Registering the event hooks a ForegroundWatcher into the
 * Application's activity lifecycle callbacks, and unregistering removes that same instance.
 */
package sg.bigo.game.web.bridge.events;

import android.app.Application;

import sg.bigo.common.AppContext;
import sg.bigo.web.jsbridge.core.BaseJsEvent;

public class AppLifecycleHandler extends BaseJsEvent {
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ForegroundWatcher(this);

    @Override
    public String getEventName() {
        return "setAppLifecycleHandler";
    }

    @Override
    public void onRegister() {
        // The cast requires the shared context to be the Application. The field instance is reused
        // in onUnregister so that the same callback object is removed.
        Application app = (Application) AppContext.getContext();
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onUnregister() {
        Application app = (Application) AppContext.getContext();
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
