/*
 * Turns network-monitor callbacks into stat reports tagged with the Lite delegate's version. A
 * score other than 100 is sent as event 1, and every failure is sent as event 2 with its code.
 */
package sg.bigo.game.app

import sg.bigo.sdk.blivestat.BLiveStatisConfig
import sg.bigo.sdk.network.util.NetworkMonitor

class LiteNetworkStatReporter internal constructor(owner: LiteAppDelegate) : NetworkMonitor.NetworkStatListener {
    private val owner = owner

    override fun onScore(score: Int) {
        // A score of 100 sends nothing; a score of 85 sends event=1, score=85.
        if (score != 100) {
            val params = HashMap<String, String>()
            params["event"] = "1"
            params["score"] = score.toString()
            BLiveStatisConfig.getInstance().report(owner.version, params)
        }
    }

    override fun onFailure(error: Int) {
        val params = HashMap<String, String>()
        params["event"] = "2"
        params["reason"] = error.toString()
        BLiveStatisConfig.getInstance().report(owner.version, params)
    }
}
