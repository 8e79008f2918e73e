/*
 * Logs every install event of a dynamic module, tagged with the module name. The class is open, so
 * a caller can subclass it and override a callback to act on an event, calling super to keep the
 * log line.
 */
package sg.bigo.game.dynamicfeature

import sg.bigo.log.Logger
import sg.bigo.mobile.android.callback.ProgressCallback

open class DynamicModuleCallback(private val moduleName: String) : ProgressCallback {

    override fun onCancel() {
        Logger.log("DynamicModuleCallback", "$moduleName canceled")
    }

    override fun onFailed() {
        Logger.log("DynamicModuleCallback", "$moduleName install failed")
    }

    override fun onSuccess() {
        Logger.log("DynamicModuleCallback", "$moduleName install success")
    }

    override fun onProgressBytes(current: Long, total: Long) {
        // The percent is computed in float, so 512 of 2048 logs 25.0. A total of 0 gives Infinity
        // or NaN instead of throwing.
        Logger.log("DynamicModuleCallback", "$moduleName downloading ${current * 100f / total}")
    }

    override fun onProgress(code: Int) {
        when (code) {
            // -6 and 10087 are both reported as no network
            -6, 10087 -> Logger.log("DynamicModuleCallback", "$moduleName NOT_NETWORK_AVAILABLE")
            10088 -> Logger.log("DynamicModuleCallback", "$moduleName NOT_GOOGLE_SERVICE_AVAILABLE")
            else -> Logger.log("DynamicModuleCallback", "$moduleName error:$code")
        }
    }
}
