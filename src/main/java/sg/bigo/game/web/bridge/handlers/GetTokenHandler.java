/*
 * Answers the page's "getToken" call by asking WebAuthManager's token fetcher for a token, tagged
 * with the app id and the current page URL. When a WebView exists, its URL is read on the UI
 * thread before the request is made. Otherwise the request is made at once with a null URL. The
 * result reaches the page through TokenCallback.
 */
package sg.bigo.game.web.bridge.handlers;

import android.webkit.WebView;

import org.json.JSONObject;

import sg.bigo.common.UiThread;
import sg.bigo.game.proto.YYServiceUnboundException;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.web.WebAuthRequester;
import sg.bigo.game.web.WebHost;
import sg.bigo.log.Logger;
import sg.bigo.web.auth.WebAuthManager;
import sg.bigo.web.jsbridge.core.JsCallback;

public class GetTokenHandler extends BaseWebHandler {

    public GetTokenHandler(WebHost view) {
        super(view);
    }

    @Override
    public String getMethodName() {
        return "getToken";
    }

    @Override
    public void handleMethodCall(JSONObject parameters, JsCallback callback) {
        Logger.debug("WebView", "handleGetToken");

        WebView realView = webView.getWebView();
        if (realView != null) {
            // WebView.getUrl must be called on the UI thread. The request therefore starts from a
            // posted task rather than inside this call.
            UiThread.run(() -> requestTokenForView(realView, callback));
        } else {
            requestToken((String) null, callback);
        }
    }

    private void requestTokenForView(WebView view, JsCallback callback) {
        requestToken(view.getUrl(), callback);
    }

    private void requestToken(String url, JsCallback callback) {
        int appId;

        try {
            appId = ProtoConfig.getAppId();
        } catch (YYServiceUnboundException e) {
            e.printStackTrace();
            appId = 0;
        }

        WebAuthRequester requester = new WebAuthRequester(url);
        WebAuthManager.getInstance().getTokenFetcher().requestToken(appId, url, requester, new TokenCallback(this, callback));
    }
}
