// Stand-in for the Bigo web SDK's JS callback: the answer to one call from the page.
package sg.bigo.web.jsbridge.core;

import org.json.JSONObject;

public interface JsCallback {
    void onSuccess(JSONObject data);

    void onFailure(JsError error);
}
