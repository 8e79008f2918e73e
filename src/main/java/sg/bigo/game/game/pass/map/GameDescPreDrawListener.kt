/*
 * One-shot pre-draw hook that shows a level's game description once its item is about to draw, but
 * only if that level is still in view.
 */
package sg.bigo.game.game.pass.map

import android.view.ViewTreeObserver
import sg.bigo.game.game.pass.map.view.MapLevelItem

internal class GameDescPreDrawListener(private val component: LevelGameDescComponent, private val item: MapLevelItem) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // It removes itself first, so it acts on one draw pass only.
        item.viewTreeObserver.removeOnPreDrawListener(this)
        // A missing bean falls back to position 0.
        if (LevelGameDescComponent.isLevelInView(component, item.mapBean?.listPosition ?: 0)) {
            LevelGameDescComponent.showGameDesc(component, item)
        }
        return true
    }

}
