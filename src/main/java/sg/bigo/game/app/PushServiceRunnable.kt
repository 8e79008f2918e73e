/*
 * Starts the push SDK on WorkerThread, applies the delegate's push config (null when the delegate
 * has no config) and binds it to YYService.
 */
package sg.bigo.game.app

import sg.bigo.game.service.YYService
import sg.bigo.sdk.push.PushSdk

internal class PushServiceRunnable(private val delegate: ApplicationDelegate) : Runnable {
    override fun run() {
        PushSdk.getInstance().init(delegate.application).setConfig(delegate.config?.pushConfig()).bindService(YYService::class.java);
    }

}
