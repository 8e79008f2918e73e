/*
 * Resolves the web view feature. getFeature asks ServiceRegistry for a WebViewFeature on every
 * call, and when none is returned it gives the lazily created factory's single
 * EmptyWebViewFeature. The methods of that fallback only log a warning, so opened pages and sent
 * JSON are dropped apart from that warning.
 */
package sg.bigo.game.dynamicfeature.webview

import android.app.Activity
import android.os.Bundle
import android.util.Log
import org.json.JSONObject
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class WebViewFeatureFactory private constructor() {

    private val emptyFeature = EmptyWebViewFeature()

    class EmptyWebViewFeature : WebViewFeature {

        override fun openWebView(activity: Activity?, bundle: Bundle) {
            Log.w("WebViewFeatureFactory", "WebView feature empty imp called!!")
        }

        override fun sendJsonMessage(jsonObject: JSONObject) {
            Log.w("WebViewFeatureFactory", "WebView feature empty imp called!!")
        }

        override fun init() {
            // Nothing is set up here, so an init made while this fallback was returned does not
            // reach a feature registered later.
            Log.w("WebViewFeatureFactory", "WebView feature empty imp called!!")
        }
    }

    private object InstanceHolder {
        val factory = WebViewFeatureFactory()
    }

    companion object {

        fun getFactory(): WebViewFeatureFactory {
            return InstanceHolder.factory
        }

        // Falls back to a logging no-op when no implementation is registered
        @JvmStatic
        fun getFeature(): WebViewFeature {
            return ServiceRegistry.getService(WebViewFeature::class.java) ?: getFactory().emptyFeature
        }
    }
}
