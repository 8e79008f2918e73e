/*
 * Callback contract for being told that a map level item has been shown.
 */
package sg.bigo.game.game.pass.map

import sg.bigo.game.game.pass.map.view.MapLevelItem

interface LevelItemShownListener {

    fun onLevelItemShown(item: MapLevelItem)

}
