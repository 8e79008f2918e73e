package sg.bigo.game.app

import sg.bigo.game.env.BigoEnv
import sg.bigo.log.Log
import sg.bigo.sdk.exchangekey.SignUtil

internal class ExchangeKeyRunnable private constructor() : Runnable {

    override fun run() {
        Log.i("AbsApplicationDelegate", "initNativeExchangeKeyAsync BigoEnv.isTestEnv() = ${BigoEnv.isTestEnv()}")
        // Checked again on the worker thread; any failure of setTestEnv, errors included, is only
        // logged.
        if (BigoEnv.isTestEnv()) {
            try {
                SignUtil.setTestEnv()

            } catch (ex: Throwable) {
                Log.w("AbsApplicationDelegate", "SignUtil.setTestEnv e:$ex")
            }
        }
    }

    companion object {
        val instance = ExchangeKeyRunnable()
    }

}
