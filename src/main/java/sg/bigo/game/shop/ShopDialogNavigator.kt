/*
 * Implements DialogNavigator for the shop by opening each dialog on the given fragment manager.
 * The coin-shortage and daily-reward dialogs use show with fixed tags, while the vitality and shop
 * fragments go through FragmentUtils.addFragment. getVitalityDialog both shows the unlimited-lives
 * dialog and returns it as the VitalityView for later free-time updates.
 */
package sg.bigo.game.shop

import android.support.v4.app.FragmentManager
import sg.bigo.game.assets.vitality.VitalityView
import sg.bigo.game.dynamicfeature.navigator.DialogNavigator
import sg.bigo.game.utils.FragmentUtils
import sg.bigo.game.wallet.bean.DailyReward

class ShopDialogNavigator : DialogNavigator {

    override fun showCoinNotEnoughDialog(manager: FragmentManager?) {
        CoinsNotEnoughDialog.newInstance().show(manager, "CoinNotEnoughDialog")
    }

    override fun showDailyReward(manager: FragmentManager?, daily: DailyReward) {
        DailyRewardDialog.newInstance(daily).show(manager, "DailyRewardDialog")
    }

    override fun showVitalityDialog(manager: FragmentManager?) {
        FragmentUtils.addFragment(manager, VitalityDialogFragment())
    }

    override fun showShopDialog(
        manager: FragmentManager?,
        from: Int,
        initTab: Int,
        tag: String) {
        // Unlike the other dialogs, the shop is added under the tag the caller passes in.
        FragmentUtils.addFragment(manager, ShopDialogFragment.newInstance(from, initTab), tag)
    }

    override fun getVitalityDialog(manager: FragmentManager?): VitalityView? {
        return InfiniteVitalityDialogLauncher.showInfiniteVitalityDialog(manager)
    }
}
