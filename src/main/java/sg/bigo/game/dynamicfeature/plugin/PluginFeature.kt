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
}
