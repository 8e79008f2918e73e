/*
 * Re-evaluates the game description display on every scroll event of the map list by delegating to
 * the component's refresh.
 */
package sg.bigo.game.game.pass.map

import android.support.v7.widget.RecyclerView

internal class GameDescScrollListener(private val component: LevelGameDescComponent) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        LevelGameDescComponent.refreshGameDesc(component)
    }

}
