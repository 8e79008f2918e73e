// Stand-in for the Bigo web SDK's bridge WebView: puts a bridge object on the page, dispatches the page's calls
// to the registered native methods and events (white-listed pages only), and posts answers and events back.
package sg.bigo.web.jsbridge.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.web.jsbridge.JsBridgeConfig;
import sg.bigo.web.jsbridge.JsBridgeSdk;

public class BaseBridgeWebView extends WebView {
    private static final String TAG = "BaseBridgeWebView";

    private final Map<String, JsMethodHandler> methods = new ConcurrentHashMap<>();
    private final Map<String, BaseJsEvent> events = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(new PageBridge(), JsBridgeSdk.JS_INTERFACE_NAME);
    }

    public void addNativeMethod(JsMethodHandler handler) {
        methods.put(handler.getMethodName(), handler);
    }

    public void addNativeEvent(BaseJsEvent event) {
        events.put(event.getEventName(), event);
    }

    @Override
    public void destroy() {
        unsubscribeEvents();
        super.destroy();
    }

    void unsubscribeEvents() {
        for (BaseJsEvent event : events.values()) {
            event.unsubscribe();
        }
    }

    /** Runs on the UI thread: the page's url decides whether the call goes through. */
    private void dispatch(String message) {
        String callbackId = null;
        String method = null;
        JSONObject params;
        try {
            JSONObject json = new JSONObject(message);
            callbackId = json.optString("callbackId", null);
            method = json.optString("method", null);
            params = json.optJSONObject("params");
        } catch (JSONException e) {
            Log.w(TAG, "unreadable message from page: " + message);
            postToPage(null, null, JsError.BAD_MESSAGE, "bad message", null);
            return;
        }
        if (params == null) {
            params = new JSONObject();
        }

        JsBridgeConfig config = JsBridgeSdk.getConfig();
        String url = getUrl();
        boolean allowed = config.isBridgeEnabled() && config.isAllowed(url);
        config.onCall(url, method, allowed);
        if (!allowed) {
            Log.w(TAG, "bridge refused for " + url + ", method " + method);
            return;
        }
        if (JsBridgeSdk.isDebug()) {
            Log.d(TAG, "call " + method + " " + params);
        }

        JsMethodHandler handler = method == null ? null : methods.get(method);
        if (handler != null) {
            handler.handleMethodCall(params, new PageCallback(callbackId, method));
            return;
        }
        BaseJsEvent event = method == null ? null : events.get(method);
        if (event != null) {
            event.subscribe(this, callbackId);
            return;
        }
        postToPage(callbackId, method, JsError.METHOD_NOT_FOUND, "no method " + method, null);
    }

    /** Hands {callbackId, name, code, message, data} to the page's receiver function. */
    void postToPage(String callbackId, String name, int code, String message, JSONObject data) {
        JSONObject out = new JSONObject();
        try {
            out.put("callbackId", callbackId);
            out.put("name", name);
            out.put("code", code);
            out.put("message", message);
            out.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            Log.w(TAG, "answer not built", e);
            return;
        }
        String script = JsBridgeSdk.JS_RECEIVER + " && " + JsBridgeSdk.JS_RECEIVER + "(" + out + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private final class PageCallback implements JsCallback {
        private final String callbackId;
        private final String method;
        private final AtomicBoolean answered = new AtomicBoolean();

        PageCallback(String callbackId, String method) {
            this.callbackId = callbackId;
            this.method = method;
        }

        @Override
        public void onSuccess(JSONObject data) {
            if (answered.compareAndSet(false, true)) {
                postToPage(callbackId, method, 0, null, data);
            }
        }

        @Override
        public void onFailure(JsError error) {
            if (answered.compareAndSet(false, true)) {
                postToPage(callbackId, method, error.code, error.message, null);
            }
        }
    }

    /** The object the page sees as window.AppJsBridge; WebView calls it off the UI thread. */
    public final class PageBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            mainHandler.post(() -> dispatch(message));
        }
    }
}
