/*
 * Contract for the shop UI shown through a FragmentManager. openShop is a default method that only
 * forwards to showShopPage, so implementations override showShopPage and both names behave the
 * same.
 */
package sg.bigo.game.dynamicfeature.shop

import android.support.v4.app.FragmentManager
import sg.bigo.game.assets.vitality.FreeTimeListener
import sg.bigo.game.wallet.bean.DailyReward

interface ShopFeature {

    companion object

    /**
     * The empty implementation returns null, so callers must handle a missing dialog.
     */
    fun getVitalityDialog(fragmentManager: FragmentManager?): FreeTimeListener?

    fun showShop(fragmentManager: FragmentManager?)

    fun hideShop(fragmentManager: FragmentManager?)

    fun showShopPage(fragmentManager: FragmentManager?, pageType: Int, subPage: Int, tag: String)

    fun showDailyReward(fragmentManager: FragmentManager?, daily: DailyReward)

    /** The shop opened on tab pageType, from where subPage names (ShopDialogFragment.FROM_*). */
    fun openShop(fragmentManager: FragmentManager?, pageType: Int, subPage: Int, tag: String) =
            showShopPage(fragmentManager, pageType, subPage, tag)
}
