/*
 * Handles taps on the home screen's play and battle buttons; ButtonTouchListener delivers the
 * clicks and this class calls back into the owning HomeFragment. Play opens the map at
 * MapLevelManager's maxPassLevel, and battle opens the online game dialog. Each button also
 * reports a home click statistic.
 */
package sg.bigo.game.game

import android.content.Context
import android.view.View
import sg.bigo.common.ToastUtils
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory
import sg.bigo.game.game.pass.map.level.MapLevelManager
import sg.bigo.game.stat.StatReporter
import sg.bigo.game.ui.common.ButtonTouchListener

internal class ButtonClickListener(private val homeFragment: HomeFragment, fix: Boolean) : ButtonTouchListener(fix) {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_play -> {
                // The map cannot open before the asset map data is loaded, so until then a tap
                // only shows a loading toast.
                if (!MapLevelManager.getInstance().isAssetsMapDataInitialized) {
                    ToastUtils.show(sg.bigo.game.R.string.tips_loading, 0)
                    return
                }
                MapLevelManager.getInstance().markFirstLaunchDone()
                val context: Context? = homeFragment.activity
                GameNavigator.openMapLevel(context, MapLevelManager.getInstance().maxPassLevel)
                StatReporter.reportHomeClick(4)

                // Called on whichever PluginFeature is resolved; with nothing registered it does
                // nothing.
                PluginFeatureFactory.feature.prepare()
            }

            R.id.cl_battle -> {
                homeFragment.showOnlineGameStart()
                StatReporter.reportHomeClick(5)
            }

            else -> return
        }
    }

}
