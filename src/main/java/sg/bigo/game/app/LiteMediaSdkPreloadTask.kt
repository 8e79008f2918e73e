/*
 * Preloads the media SDK with the Lite delegate's application, then logs; the !! throws if
 * application is null.
 */
package sg.bigo.game.app

import com.yy.sdk.call.MediaSdkManager
import sg.bigo.log.Logger

internal class LiteMediaSdkPreloadTask(owner: LiteAppDelegate) : Runnable {
    private val owner = owner

    override fun run() {
        MediaSdkManager.preload(owner.application!!)
        Logger.info("AbsApplicationDelegate", "preload MediaSDK")
    }
}
