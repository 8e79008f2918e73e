/*
 * Runs on each timer tick. Once linkd is connected it stops the timer; otherwise it asks
 * LinkdStateMonitor to connect when the network is available. With no network the tick does
 * nothing and the next tick tries again.
 */
package sg.bigo.game.proto.linkd

import io.reactivex.functions.Consumer
import sg.bigo.common.NetworkUtils
import sg.bigo.log.Logger

internal object LinkdConnectTick : Consumer<Long> {
    override fun accept(t: Long) {
        onTick(t)
    }

    private fun onTick(t: Long) {
        if (LinkdStateMonitor.isConnected()) {
            LinkdConnectManager.handleStopConnect()
            return
        }
        if (NetworkUtils.isNetworkAvailable()) {
            Logger.i(LinkdConnectManager.TAG, "LinkdLet connect called")
            LinkdStateMonitor.connect(null)
        }
    }
}
