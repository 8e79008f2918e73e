package sg.bigo.game.dialog

import sg.bigo.common.NetworkUtils
import sg.bigo.game.proto.linkd.LinkdStateMonitor
import sg.bigo.game.statistics.NetErrorStat
import sg.bigo.game.widget.SystemDialog
import sg.bigo.log.Logger

internal class CrushNetErrorButtonListener(private val dialog: CrushNetErrorDialog) : SystemDialog.OnButtonClickListener() {

    override fun onPositive(dialog: SystemDialog<*>) {
        val listener = this.dialog.mOnButtonClickListener
        // The caller's listener runs before the stat report and any reconnect.
        listener?.onPositive(dialog)
        NetErrorStat.reportAction("1")
        // Reconnects only when the network is up and LinkdClient says a reconnect is needed.
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        if (!LinkdStateMonitor.needReconnect()) {
            return
        }
        LinkdStateMonitor.connect(null)
        Logger.info("net_tag", "net error dialog linkd connect")
    }

    override fun onNegative(dialog: SystemDialog<*>) {
        val listener = this.dialog.mOnButtonClickListener
        listener?.onNegative(dialog)
    }
}
