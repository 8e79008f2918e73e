/*
 * Click handler that opens a game description dialog for one map level, schedules that dialog to
 * close on its own, and reports the click.
 */
package sg.bigo.game.game.pass.map

import android.view.View
import sg.bigo.game.game.pass.map.bean.MapBean
import sg.bigo.game.game.pass.map.dialog.GameDescriptionDialog
import sg.bigo.game.game.stat.MapLevelStatisticHelper
import sg.bigo.game.utils.FragmentUtils

internal class GameDescClickListener(private val component: LevelGameDescComponent, private val bean: MapBean) : View.OnClickListener {

    override fun onClick(view: View?) = run {
        // The dialog is built from the level bean's description data.
        val dlg = GameDescriptionDialog.newInstance(bean.mGameDescBean)
        val host = LevelGameDescComponent.getActivityServiceWrapper(component)
        FragmentUtils.addFragment(host.getFragmentManager(), dlg, "GameDescriptionDialog")
        // The dialog closes itself after 15000 ms through DismissDialogTask posted on the
        // component's handler.
        LevelGameDescComponent.getHandler(component).postDelayed(DismissDialogTask(dlg), 15000L)
        MapLevelStatisticHelper.reportAction("8")
    }

}
