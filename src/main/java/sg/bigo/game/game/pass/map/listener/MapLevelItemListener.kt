/*
 * Callback that receives each MapLevelItem when its view is bound.
 */
package sg.bigo.game.game.pass.map.listener

import sg.bigo.game.game.pass.map.view.MapLevelItem

/**
 * on view bind
 *
 */
interface MapLevelItemListener {
    fun onViewBind(mapLevelItem: MapLevelItem)
}
