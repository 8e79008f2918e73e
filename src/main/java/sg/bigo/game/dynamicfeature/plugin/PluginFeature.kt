package sg.bigo.game.dynamicfeature.plugin

import android.content.Context

/**
 * Obtain this through PluginFeatureFactory.feature. It may be the no-op fallback.
 */
interface PluginFeature {

    fun setup(context: Context)

    fun prepare()

    fun isReady(): Boolean

    /**
     * Called when the player leaves a game or its start dialog.
     */
    fun onExitGame()

    /** Called when the level start dialog opens; onExitGame follows if it is left. */
    fun onEnterGame()

    /** Called when a level's result shows or the game's pause menu opens. */
    fun onGamePaused()

    /** Called when a level's activity finishes. */
    fun onGameFinished()
}
