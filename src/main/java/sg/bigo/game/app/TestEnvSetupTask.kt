package sg.bigo.game.app

import sg.bigo.game.env.BigoEnv
import sg.bigo.log.Logger
import sg.bigo.sdk.exchangekey.SignUtil

/**
 * Test environment signature configuration task.
 *
 * In test environments, configures [SignUtil] for the test signing scheme.
 */
internal object TestEnvSetupTask : Runnable {
    /**
     * The environment is checked again when the task runs. A setTestEnv failure is caught and
     * logged at debug so startup continues.
     */
    override fun run() {
        Logger.warn("AbsApplicationDelegate", "initNativeExchangeKeyAsync BigoEnv.isTestEnv() = ${BigoEnv.isTestEnv()}")
        if (BigoEnv.isTestEnv()) {
            try {
                SignUtil.setTestEnv()
            } catch (e: Throwable) {
                Logger.debug("AbsApplicationDelegate", "SignUtil.setTestEnv e:$e")
            }
        }
    }
}
