/*
 * Handles the network error dialog's buttons. Both buttons forward to the caller's listener on the
 * dialog. Cancel also reports action "1" and may restart the linkd connection.
 */
package sg.bigo.game.dialog

import sg.bigo.common.NetworkUtils
import sg.bigo.game.proto.linkd.LinkdStateMonitor
import sg.bigo.game.report.reportAction
import sg.bigo.game.widget.SystemDialog
import sg.bigo.log.Logger

internal class CrushNetErrorButtonListener(private val dialog: CrushNetErrorDialog) : SystemDialog.ButtonClickListener() {

    override fun onCancel(dialog: SystemDialog<*>) {
        // this.dialog is needed because the parameter of the same name hides the field.
        val listener = this.dialog.mOnButtonClickListener
        listener?.onCancel(dialog)
        reportAction("1")
        // Reconnects only when the network is up and LinkdStateMonitor says a reconnect is needed.
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        if (!LinkdStateMonitor.needReconnect()) {
            return
        }
        // Passes null as the callback, so the result of the connect is not observed here.
        LinkdStateMonitor.connect(null)
        Logger.info("net_tag", "net error dialog linkd connect")
    }

    override fun onConfirm(dialog: SystemDialog<*>) {
        val listener = this.dialog.mOnButtonClickListener
        listener?.onConfirm(dialog)
    }
}
