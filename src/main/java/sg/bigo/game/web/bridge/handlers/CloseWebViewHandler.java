/*
 * Handles the page's "closeWebView" call by logging it and finishing the hosting web screen. The
 * parameters are ignored and the callback is never invoked, so the page gets no reply.
 */
package sg.bigo.game.web.bridge.handlers;

import org.json.JSONObject;

import sg.bigo.game.web.WebHost;
import sg.bigo.log.Logger;
import sg.bigo.web.jsbridge.core.JsCallback;

public class CloseWebViewHandler extends BaseWebHandler {

    public CloseWebViewHandler(WebHost view) {
        super(view);
    }

    @Override
    public String getMethodName() {
        return "closeWebView";
    }

    @Override
    public void handleMethodCall(JSONObject parameters, JsCallback callback) {
        Logger.info("WebView", "closeWebView");
        webView.finish();
    }
}
