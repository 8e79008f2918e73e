/*
 * Receives linkd connection status once LinkdConnectManager has registered it with
 * LinkdStateMonitor, and routes it back to the manager. Statuses 1 and 2 count as connected; every
 * other value counts as a disconnect, which may start the reconnect timer.
 */
package sg.bigo.game.proto.linkd

import sg.bigo.log.Logger
import sg.bigo.svcapi.linkd.LinkdConnListener

class LinkdConnStatListener : LinkdConnListener {
    override fun onLinkdConnCookieChanged(uid: Int, cookie: ByteArray?) = Unit

    override fun onLinkdConnStat(status: Int) {
        Logger.i(LinkdConnectManager.TAG, "onLinkdConnStat called, stat=" + status)
        // stat 1 or 2 is treated as connected
        if (status == 2 || status == 1) {
            LinkdConnectManager.handleLinkdConnect()
        } else {
            LinkdConnectManager.handleLinkdDisconnect()
        }
    }
}
