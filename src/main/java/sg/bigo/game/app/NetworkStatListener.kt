/*
 * Reports network quality to the stats SDK, using the delegate's version string as the event id. A
 * failure sends event "2" with the value as the reason. A score sends event "1" with the score,
 * except that a score of exactly 100 is not reported.
 */
package sg.bigo.game.app

import sg.bigo.sdk.blivestat.BLiveStatisConfig
import sg.bigo.sdk.network.util.NetworkQualityMonitor

class NetworkStatListener internal constructor(private val outerDelegate: GameApplicationDelegate) : NetworkQualityMonitor.Listener {

    override fun onQualityFailed(network: Int) {
        val paras = HashMap<String, String>()
        paras["event"] = "2"
        paras["reason"] = network.toString()
        BLiveStatisConfig.instance().reportEvent(outerDelegate.version, paras)
    }

    override fun onQualityScore(network: Int) {
        if (network != 100) {
            val paras = HashMap<String, String>()
            paras["event"] = "1"
            paras["score"] = network.toString()
            BLiveStatisConfig.instance().reportEvent(outerDelegate.version, paras)
        }
    }
}
