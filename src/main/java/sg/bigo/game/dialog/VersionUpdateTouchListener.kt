package sg.bigo.game.dialog

import android.view.View
import sg.bigo.common.AppUtils
import sg.bigo.common.NetworkUtils
import sg.bigo.game.R
import sg.bigo.game.ui.common.ButtonTouchListener
import sg.bigo.game.utils.MarketUtils

/**
 * Reacts only to the positive button id; clicks on other views do nothing.
 */
internal class VersionUpdateTouchListener(private val dialog: VersionUpdateDialog, vibrate: Boolean, playVoice: Boolean) : ButtonTouchListener(vibrate, playVoice) {

    override fun onClick(v: View) {

        when (v.id) {
            R.id.dialog_common_system_positive_btn -> {
                // The market opens only when the network is available; otherwise a
                // CrushNetErrorDialog is shown under the tag "network_error".
                if (NetworkUtils.isNetworkAvailable()) {
                    MarketUtils.openMarket(dialog.context, AppUtils.getPackageName())
                } else {
                    CrushNetErrorDialog().show(dialog.fragmentManager, "network_error")
                }
            }
        }

    }

}
