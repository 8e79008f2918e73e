/*
 * Sets up image loading, then EntSdkManager, on a background thread.
 */
package sg.bigo.game.app

import sg.bigo.entframework.sdk.EntSdkManager
import sg.bigo.game.image.ImageLoader
import sg.bigo.game.utils.DebugConfig
import sg.bigo.log.Logger

internal class FrescoInitRunnable(private val delegate: ApplicationDelegate) : Runnable {

    override fun run() {
        try {
            // If loadFile throws a RuntimeException, EntSdkManager.init is skipped and only a
            // warning is logged.
            ImageLoader.loadFile(delegate.application!!, null, !DebugConfig.DEBUG)
            EntSdkManager.getInstance().init()
        } catch (e: RuntimeException) {
            Logger.w("AbsApplicationDelegate", "fresco initialize error $e")
        }
    }
}
