package sg.bigo.game.shop

import android.view.View
import sg.bigo.game.ui.common.BaseClickListener
import sg.bigo.game.utils.FragmentUtils

class ShopDialogTouchListener(private val dialog: BaseVitalityDialog<*>,
                              isCanClick: Boolean) : BaseClickListener(isCanClick) {
    override fun onClick(view: View) {
        // Opens the shop through the host dialog's fragment manager, with from and initTab both
        // set to 1.
        FragmentUtils.showFragment(dialog.fragmentManager,
                ShopDialogFragment.newInstance(1, 1))
    }
}
