/*
 * Declares a one-method callback that signals an action has finished.
 */
package sg.bigo.game.callback

interface ActionCallback {
    fun onComplete()
}
