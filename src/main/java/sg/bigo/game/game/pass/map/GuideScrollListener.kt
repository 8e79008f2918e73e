/*
 * Refreshes the level guide on every scroll callback from the map list by delegating to the
 * component.
 */
package sg.bigo.game.game.pass.map

import android.support.v7.widget.RecyclerView

internal class GuideScrollListener(private val component: LevelGuideComponent) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        LevelGuideComponent.refreshGuide(component)
    }

}
