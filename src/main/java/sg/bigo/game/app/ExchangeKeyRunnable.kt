/*
 * Switches SignUtil to its test environment when run from WorkerThread through the single shared
 * instance.
 */
package sg.bigo.game.app

import sg.bigo.game.env.BigoEnv
import sg.bigo.log.Logger
import sg.bigo.sdk.exchangekey.SignUtil

internal class ExchangeKeyRunnable private constructor() : Runnable {

    override fun run() {
        Logger.i("AbsApplicationDelegate", "initNativeExchangeKeyAsync BigoEnv.isTestEnv() = ${BigoEnv.isTestEnv()}")
        if (BigoEnv.isTestEnv()) {
            try {
                // Any Throwable, including Errors, is caught and logged as a warning, so the
                // worker thread keeps running after a failure.
                SignUtil.setTestEnv()

            } catch (ex: Throwable) {
                Logger.w("AbsApplicationDelegate", "SignUtil.setTestEnv e:$ex")
            }
        }
    }

    companion object {
        val instance = ExchangeKeyRunnable()
    }

}
