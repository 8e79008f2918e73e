// Stand-in for the Bigo web SDK's JS event: a page subscribes by calling the event's name, the app then sends it data.
package sg.bigo.web.jsbridge.core;

import org.json.JSONObject;

public abstract class BaseJsEvent {
    private BaseBridgeWebView webView;
    private String callbackId;

    public abstract String getEventName();

    public abstract void onRegister();

    public abstract void onUnregister();

    /** Posts the data to the page that subscribed; dropped while no page has. */
    public void sendEvent(JSONObject data) {
        BaseBridgeWebView view;
        String id;
        synchronized (this) {
            view = webView;
            id = callbackId;
        }
        if (view != null) {
            view.postToPage(id, getEventName(), 0, null, data);
        }
    }

    final void subscribe(BaseBridgeWebView view, String id) {
        boolean first;
        synchronized (this) {
            first = webView == null;
            webView = view;
            callbackId = id;
        }
        if (first) {
            onRegister();
        }
    }

    final void unsubscribe() {
        boolean wasRegistered;
        synchronized (this) {
            wasRegistered = webView != null;
            webView = null;
            callbackId = null;
        }
        if (wasRegistered) {
            onUnregister();
        }
    }
}
