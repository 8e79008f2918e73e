/*
 * Shows the network error dialog under the tag "network_error" and reports action "0" each time it
 * runs.
 */
package sg.bigo.game.dialog

import android.support.v4.app.FragmentManager
import sg.bigo.game.report.reportAction

object NetErrorDialogLauncher {

    @JvmStatic
    fun showNetErrorDialog(fragmentManager: FragmentManager?): CrushNetErrorDialog? {
        if (fragmentManager == null) return null
        // Reported only after the null check, so a missing FragmentManager reports nothing.
        reportAction("0")
        val tag = "network_error"
        val fragment = fragmentManager.findFragmentByTag(tag)
        val dialog: CrushNetErrorDialog = fragment as? CrushNetErrorDialog ?: CrushNetErrorDialog()
        dialog.show(fragmentManager, tag)
        // Returned so the caller can attach its button listener.
        return dialog
    }
}
