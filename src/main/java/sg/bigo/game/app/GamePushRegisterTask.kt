/*
 * Background task that hands the application to the push manager, then applies the config's push
 * settings and sets YYService as the service class.
 */
package sg.bigo.game.app

import sg.bigo.game.service.YYService
import sg.bigo.sdk.push.PushManager

internal class GamePushRegisterTask(val outerDelegate: GameApplicationDelegate) : Runnable {

    override fun run() {
        val register = PushManager.getInstance().setContext(outerDelegate.application)
        register.setConfig(outerDelegate.config?.pushConfig()).setServiceClass(YYService::class.java)
    }
}
