/*
 * Shows the network error dialog and reports "0" each time. It reuses the fragment already tagged
 * "network_error" if one exists.
 */
package sg.bigo.game.dialog

import android.support.v4.app.FragmentManager

import sg.bigo.game.report.reportAction

/**
 * Describe: CrushNetErrorDialog 管理类
 */
object CrushNetErrorDialogs {
    @JvmStatic
    fun show(fm: FragmentManager?): CrushNetErrorDialog? {
        // With no FragmentManager, nothing is shown or reported and null is returned.
        if (fm == null) {
            return null
        }

        // 上报
        reportAction("0")

        var dialog: CrushNetErrorDialog? =
            fm.findFragmentByTag("network_error") as? CrushNetErrorDialog
        if (dialog == null) {
            dialog = CrushNetErrorDialog()
        }
        dialog.show(fm, "network_error")
        return dialog
    }
}
