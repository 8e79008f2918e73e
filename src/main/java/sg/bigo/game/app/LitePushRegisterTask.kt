/*
 * Registers with the push client using the Lite delegate's application and push app key, passing
 * YYService's class.
 */
package sg.bigo.game.app

import sg.bigo.game.service.YYService
import sg.bigo.sdk.push.PushClient

internal class LitePushRegisterTask(owner: LiteAppDelegate) : Runnable {
    private val owner = owner

    override fun run() {
        PushClient.getInstance()
            .withContext(owner.application)
            .setAppKey(owner.config?.pushAppKey)
            .register(YYService::class.java)
    }
}
