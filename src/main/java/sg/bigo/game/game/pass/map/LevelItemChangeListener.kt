/*
 * Callback contract for being told that a map level item has changed.
 */
package sg.bigo.game.game.pass.map

import sg.bigo.game.game.pass.map.view.MapLevelItem

interface LevelItemChangeListener {

    fun onLevelItemChanged(item: MapLevelItem)

}
