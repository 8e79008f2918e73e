/*
 * Logs whether the test environment is active. In a test environment it sets SignUtil to test mode
 * and debug-logs any Throwable; otherwise it calls TcpNativeExchangeKeyImpl.initNative.
 * LiteAppDelegate posts it to the main-thread handler.
 */
package sg.bigo.game.app

import sg.bigo.game.env.BigoEnv
import sg.bigo.log.Logger
import sg.bigo.sdk.exchangekey.SignUtil
import sg.bigo.sdk.exchangekey.TcpNativeExchangeKeyImpl

/**
 * Native exchange key initialization task
 */
internal object ExchangeKeyInitTask : Runnable {
    override fun run() {
        Logger.warn("AbsApplicationDelegate", "initNativeExchangeKeyAsync BigoEnv.isTestEnv() = ${BigoEnv.isTestEnv()}")
        if (BigoEnv.isTestEnv()) {
            try {
                SignUtil.setTestEnv()
            } catch (e: Throwable) {
                Logger.debug("AbsApplicationDelegate", "SignUtil.setTestEnv e:$e")
            }
        } else {
            TcpNativeExchangeKeyImpl.initNative()
        }
    }
}
