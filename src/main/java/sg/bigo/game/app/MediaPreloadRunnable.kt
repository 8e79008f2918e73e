/*
 * Preloads the media SDK on MediaThread with the delegate's application, then logs. application!!
 * throws if the delegate has no application.
 */
package sg.bigo.game.app

import com.yy.sdk.call.MediaSdkManager
import sg.bigo.log.Logger

internal class MediaPreloadRunnable(private val delegate: ApplicationDelegate) : Runnable {
    override fun run() {
        MediaSdkManager.preload(delegate.application!!)
        Logger.e("AbsApplicationDelegate", "preload MediaSDK")
    }

}
