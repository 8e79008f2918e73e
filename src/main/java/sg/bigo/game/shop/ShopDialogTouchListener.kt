/*
 * When the button registers a click, opens the shop fragment with arguments 1 and 1 through the
 * vitality dialog's fragment manager.
 */
package sg.bigo.game.shop

import android.view.View
import sg.bigo.game.ui.common.ButtonTouchListener
import sg.bigo.game.utils.FragmentUtils

class ShopDialogTouchListener(private val dialog: BaseVitalityDialog<*>,
                              isCanClick: Boolean) : ButtonTouchListener(isCanClick) {
    override fun onClick(view: View) {
        FragmentUtils.addFragment(dialog.fragmentManager,
                ShopDialogFragment.newInstance(1, 1))
    }
}
