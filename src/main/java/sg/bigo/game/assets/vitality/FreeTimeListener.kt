/*
 * Callback that receives the formatted remaining free-time text whenever it changes.
 */
package sg.bigo.game.assets.vitality

interface FreeTimeListener {
    fun onFreeTimeChanged(freeTime: String)
}
