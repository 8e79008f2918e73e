/*
 * Handles the update button. With a network connection it opens the app store page for this
 * package; without one it shows the network error dialog instead.
 */
package sg.bigo.game.dialog

import android.view.View

import sg.bigo.common.AppInfo
import sg.bigo.common.NetworkUtils
import sg.bigo.game.R
import sg.bigo.game.ui.common.ButtonTouchListener
import sg.bigo.game.utils.MarketUtils

class VersionUpdateClickListener(
    private val dialog: VersionUpdateDialog,
    defaultPlaySound: Boolean,
    defaultPlayVibration: Boolean
) : ButtonTouchListener(defaultPlaySound, defaultPlayVibration) {
    override fun onTouchClick(v: View) {
        // Touches on any other view are ignored.
        if (v.id == R.id.dialog_common_system_positive_btn) {
            if (NetworkUtils.isNetworkConnected()) {
                MarketUtils.openMarket(dialog.context, AppInfo.getPackageName())
            } else {
                CrushNetErrorDialog().show(dialog.fragmentManager, "network_error")
            }
        }
    }
}
