/*
 * One-shot pre-draw hook that places a level item's stars once it is about to draw, if its list
 * position is still visible.
 */
package sg.bigo.game.game.pass.map

import android.view.ViewTreeObserver
import sg.bigo.game.game.pass.map.view.MapLevelItem

internal class StarsPreDrawListener(private val component: LevelStarsComponent, private val item: MapLevelItem) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // It removes itself first, so it acts on one draw pass only.
        item.viewTreeObserver.removeOnPreDrawListener(this)
        // A missing bean falls back to position 0.
        if (component.isLevelInView(item.mapBean?.listPosition ?: 0)) {
            component.placeStars(item)
        }
        return true
    }

}
