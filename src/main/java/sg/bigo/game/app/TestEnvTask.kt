/*
 * Logs whether the test environment is active and, if it is, switches the signing utility to test
 * mode. Any throwable from that switch is logged, not rethrown.
 */
package sg.bigo.game.app

import sg.bigo.game.env.BigoEnv
import sg.bigo.log.Logger
import sg.bigo.sdk.exchangekey.SignUtil

internal object TestEnvTask : Runnable {

    override fun run() {
        Logger.i(AbsApplicationDelegate.TAG, "initNativeExchangeKeyAsync BigoEnv.isTestEnv() = " + BigoEnv.isTestEnv())
        if (BigoEnv.isTestEnv()) {
            try {
                SignUtil.setTestEnv()
            } catch (t: Throwable) {
                Logger.e(AbsApplicationDelegate.TAG, "SignUtil.setTestEnv e:$t")
            }

        }
    }
}
