/*
 * Picks the PluginFeature. feature returns the implementation registered in ServiceRegistry if
 * there is one, and otherwise the NoopPluginFeature of the single lazily created factory. The
 * no-op version ignores every lifecycle call and never reports itself ready.
 */
package sg.bigo.game.dynamicfeature.plugin

import android.content.Context
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class PluginFeatureFactory private constructor() {

    companion object PluginFeatureFactoryCompanion {
        @JvmStatic
        val feature: PluginFeature
            get() {
                val service: PluginFeature? = ServiceRegistry.getService(PluginFeature::class.java)
                return if (service != null) {
                    service
                } else getFactory().impl
            }

        fun getFactory(): PluginFeatureFactory = PluginFeatureFactoryHolder.Factory
    }

    private object PluginFeatureFactoryHolder {
        val Factory = PluginFeatureFactory()
    }

    private val impl = NoopPluginFeature()

    class NoopPluginFeature : PluginFeature {
        override fun setup(context: Context) {
            // noop
        }

        override fun prepare() {
            // noop
        }

        override fun isReady(): Boolean {
            // Always false, so code that waits on isReady skips plugin work when nothing is
            // registered.
            return false
        }

        override fun onExitGame() {
            // noop
        }

        override fun onEnterGame() {
            // noop
        }

        override fun onGamePaused() {
            // noop
        }

        override fun onGameFinished() {
            // noop
        }
    }
}
