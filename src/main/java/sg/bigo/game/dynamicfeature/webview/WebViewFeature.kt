/*
 * Contract to open a web view from an Activity and a Bundle, send JSON, and initialise.
 */
package sg.bigo.game.dynamicfeature.webview

import android.app.Activity
import android.os.Bundle
import org.json.JSONObject

interface WebViewFeature {

    fun openWebView(activity: Activity?, bundle: Bundle)

    fun sendJsonMessage(jsonObject: JSONObject)

    fun init()
}
