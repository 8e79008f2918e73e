package sg.bigo.game.shop

import android.support.v4.app.FragmentManager
import sg.bigo.game.assets.vitality.FreeTimeListener
import sg.bigo.game.dynamicfeature.navigator.DialogNavigator
import sg.bigo.game.dynamicfeature.shop.ShopFeature
import sg.bigo.game.ui.common.BaseDialog
import sg.bigo.game.wallet.bean.DailyReward

/**
 * The shop feature, built in: each request opens the matching dialog of this module through
 * ShopDialogNavigator. Without a fragment manager nothing is shown.
 */
class ShopFeatureImpl : ShopFeature {

    private val navigator: DialogNavigator = ShopDialogNavigator()

    /** The unlimited-lives dialog; the time left given to the returned listener shows in it. */
    override fun getVitalityDialog(fragmentManager: FragmentManager?): FreeTimeListener? {
        val view = navigator.getVitalityDialog(fragmentManager) ?: return null
        return object : FreeTimeListener {
            override fun onFreeTimeChanged(freeTime: String) = view.setFreeTime(freeTime)
        }
    }

    /** The shop on its lives tab: the callers have run out of lives. */
    override fun showShop(fragmentManager: FragmentManager?) {
        fragmentManager ?: return
        navigator.showShopDialog(fragmentManager, ShopDialogFragment.INDEX_VITALITY,
                ShopDialogFragment.FROM_HOME, BaseDialog.SHOP_DIALOG)
    }

    /** The lives dialog (count and refill time), shown while lives are not unlimited. */
    override fun hideShop(fragmentManager: FragmentManager?) {
        fragmentManager ?: return
        navigator.showVitalityDialog(fragmentManager)
    }

    override fun showShopPage(fragmentManager: FragmentManager?, pageType: Int, subPage: Int, tag: String) {
        fragmentManager ?: return
        navigator.showShopDialog(fragmentManager, pageType, subPage, tag)
    }

    override fun showDailyReward(fragmentManager: FragmentManager?, daily: DailyReward) {
        fragmentManager ?: return
        navigator.showDailyReward(fragmentManager, daily)
    }
}
