/*
 * Adapts the web view feature interface to this module. Opening a page goes through WebLauncher,
 * JSON messages update the WebViewUtil config, and init starts the web view SDK.
 */
package sg.bigo.game.web

import android.app.Activity
import android.os.Bundle
import org.json.JSONObject
import sg.bigo.game.dynamicfeature.webview.WebViewFeature
import sg.bigo.game.web.config.WebViewUtil

class WebFeatureImpl : WebViewFeature {

    override fun openWebView(activity: Activity?, bundle: Bundle) {
        WebLauncher.launch(activity, bundle)
    }

    override fun sendJsonMessage(jsonObject: JSONObject) {
        WebViewUtil.updateConfig(jsonObject)
    }

    override fun init() {
        WebViewUtil.initWebViewSdk()
    }

}
