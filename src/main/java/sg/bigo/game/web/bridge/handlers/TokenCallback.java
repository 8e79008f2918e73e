/*
 * Relays the outcome of a token request to the page's JsCallback. A failure becomes a JsError
 * carrying the server's result code. A success becomes the JSON object {"token": token}.
 */
package sg.bigo.game.web.bridge.handlers;

import android.os.IBinder;

import org.json.JSONObject;

import sg.bigo.log.Logger;
import sg.bigo.web.auth.ITokenListener;
import sg.bigo.web.jsbridge.core.JsCallback;
import sg.bigo.web.jsbridge.core.JsError;
import sg.bigo.web.jsbridge.utils.JsonUtils;

class TokenCallback implements ITokenListener {
    final GetTokenHandler owner;
    final JsCallback callback;

    TokenCallback(GetTokenHandler owner, JsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onGetTokenFailed(int resCode) {
        Logger.info("WebView", "requestTokenjavascript:getTokenCallback(2,'getToken fail','','')");
        // The page receives the numeric resCode as the error code, together with a fixed message.
        callback.onFailure(new JsError(resCode, "Get token from server failed"));
    }

    @Override
    public void onGetTokenSuccess(int resCode, int duration, String token, int seq) {
        // The token itself is kept out of the log
        Logger.info("WebView", "onGetTokenSuccessjavascript:getTokenCallback(0,'getToken sucess','***'," + duration + ")");
        JSONObject data = new JSONObject();
        JsonUtils.putString(data, "token", token);
        // Only the token reaches the page. duration is logged, while resCode and seq are dropped.
        callback.onSuccess(data);
    }

    @Override
    public IBinder asBinder() {
        // No Binder backs this listener. GetTokenHandler passes it to the token fetcher directly
        // as a Java object.
        return null;
    }
}
