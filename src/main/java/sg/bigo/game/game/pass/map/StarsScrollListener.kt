/*
 * Reruns the star visibility pass on every scroll event of the map list, adding and dropping star
 * views as items move.
 */
package sg.bigo.game.game.pass.map

import android.support.v7.widget.RecyclerView

internal class StarsScrollListener(private val component: LevelStarsComponent) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        component.updateStarVisibility()
    }

}
