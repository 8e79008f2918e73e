package sg.bigo.game.dialog

import sg.bigo.common.NetworkUtils
import sg.bigo.game.report.reportAction
import sg.bigo.game.proto.linkd.LinkdStateMonitor
import sg.bigo.game.widget.SystemDialog
import sg.bigo.log.Logger

/**
 * Describe: CrushNetErrorDialog 弹窗的按钮点击事件监听
 */
class CrushNetErrorDialogClickListener(private val dialog: CrushNetErrorDialog) :
    SystemDialog.ButtonClickListener() {

    /**
     * The outer listener and the "1" report run on every cancel. Linkd is reconnected only when the
     * network is up and linkd needs a reconnect.
     */
    override fun onCancel(systemDialog: SystemDialog<*>) {
        dialog.mOnButtonClickListener?.onCancel(systemDialog)

        // 上报
        reportAction("1")

        if (!NetworkUtils.isNetworkConnected()) {
            // 网络不可用时不处理
            return
        }

        if (!LinkdStateMonitor.needReconnect()) {
            return
        }

        LinkdStateMonitor.connect(null)
        Logger.i("net_tag", "net error dialog linkd connect")
    }

    override fun onConfirm(systemDialog: SystemDialog<*>) {
        dialog.mOnButtonClickListener?.onConfirm(systemDialog)
    }
}
