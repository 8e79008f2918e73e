/*
 * Preloads the media SDK with the attached application and logs it; the task is posted to the room
 * thread handler.
 */
package sg.bigo.game.app

import com.yy.sdk.call.MediaSdkManager
import sg.bigo.log.Logger

internal class MediaPreloadTask(private val outerDelegate: GameApplicationDelegate) : Runnable {

    override fun run() {
        val app  = outerDelegate.application!!
        MediaSdkManager.preload(app)
        Logger.d("AbsApplicationDelegate", "preload MediaSDK")
    }

}
