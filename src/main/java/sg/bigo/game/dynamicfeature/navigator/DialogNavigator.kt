/*
 * Opens the shop module's dialogs through one interface, each call taking a FragmentManager that
 * may be null.
 */
package sg.bigo.game.dynamicfeature.navigator

import android.support.v4.app.FragmentManager
import sg.bigo.game.assets.vitality.VitalityView
import sg.bigo.game.wallet.bean.DailyReward

/**
 * The shop module's dialogs.
 */
interface DialogNavigator {

    fun showCoinNotEnoughDialog(manager: FragmentManager?)

    fun showDailyReward(manager: FragmentManager?, daily: DailyReward)

    fun showVitalityDialog(manager: FragmentManager?)

    fun showShopDialog(manager: FragmentManager?, from: Int, initTab: Int, tag: String)

    /**
     * Hands back the lives dialog only as a VitalityView, so callers can just set its free time;
     * the result may be null.
     */
    fun getVitalityDialog(manager: FragmentManager?): VitalityView?
}
