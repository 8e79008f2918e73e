// Stand-in for the Bigo web SDK's JS method handler: a native method a page may call by name.
package sg.bigo.web.jsbridge.core;

import org.json.JSONObject;

public interface JsMethodHandler {
    String getMethodName();

    void handleMethodCall(JSONObject parameters, JsCallback callback);
}
