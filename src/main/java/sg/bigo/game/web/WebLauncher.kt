/*
 * Static entry point that starts WebActivity with the given activity and bundle, which
 * WebFeatureImpl.openWebView uses.
 */
package sg.bigo.game.web

import android.app.Activity
import android.os.Bundle

class WebLauncher {
    companion object {
        fun launch(activity: Activity?, bundle: Bundle) {
            WebActivity.startActivity(activity, bundle)
        }
    }
}
