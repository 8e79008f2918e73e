/*
 * Lifecycle listener that turns the app moving to the background or foreground into a JS event
 * sent through the owning AppLifecycleHandler.
 */
package sg.bigo.game.web.bridge.events;

import org.json.JSONObject;

import sg.bigo.common.lifecycle.AppLifecycleListener;
import sg.bigo.web.jsbridge.utils.JsonUtils;

class ForegroundWatcher extends AppLifecycleListener {
    final AppLifecycleHandler owner;

    ForegroundWatcher(AppLifecycleHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onEnterBackground() {
        super.onEnterBackground();

        JSONObject parameters = new JSONObject();
        // The payload is {"onEnterBackground": true}. The foreground case uses its own key, so a
        // page tells the two transitions apart by which key is present.
        JsonUtils.putBoolean(parameters, "onEnterBackground", true);
        owner.sendEvent(parameters);
    }

    @Override
    protected void onEnterForeground() {
        super.onEnterForeground();

        JSONObject parameters = new JSONObject();
        JsonUtils.putBoolean(parameters, "onEnterForeground", true);
        owner.sendEvent(parameters);
    }
}
