/*
 * Callback contract for opening a level by number and for selecting a map level item.
 */
package sg.bigo.game.game.pass.map

import sg.bigo.game.game.pass.map.view.MapLevelItem

interface LevelSelectionListener {
    fun onOpenLevel(level: Int)
    fun onLevelItemSelected(item: MapLevelItem)
}
