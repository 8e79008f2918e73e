/*
 * Resolves the settings feature. getFeature asks ServiceRegistry for an ISettingsFeature on every
 * call, and otherwise returns the factory's single EmptySettingsFeature. The four methods of that
 * fallback only log a warning and show nothing, so any listener passed to them is never called.
 */
package sg.bigo.game.dynamicfeature.settings

import android.support.v4.app.FragmentManager
import android.util.Log
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class SettingsFeatureFactory private constructor() {

    private val emptyFeature = EmptySettingsFeature()

    class EmptySettingsFeature : ISettingsFeature {

        override fun showSettings(fragmentManager: FragmentManager?) {
            Log.w("SettingsFeatureFactory", "settings feature empty imp called!!")
        }

        override fun showSettingsWithListener(fragmentManager: FragmentManager?, listener: ISettingsFeature.DialogSelectListener?) {
            Log.w("SettingsFeatureFactory", "settings feature empty imp called!!")
        }

        override fun showSettingsFrom(fragmentManager: FragmentManager?, listener: ISettingsFeature.DialogSelectListener?, from: ISettingsFeature.From) {
            Log.w("SettingsFeatureFactory", "settings feature empty imp called!!")
        }

        override fun reset() {
            Log.w("SettingsFeatureFactory", "settings feature empty imp called!!")
        }
    }

    /**
     * Created on the first getFactory call through JVM class initialization, giving one factory
     * without explicit locking.
     */
    private object InstanceHolder {
        val factory = SettingsFeatureFactory()
    }

    companion object {

        fun getFactory(): SettingsFeatureFactory {
            return InstanceHolder.factory
        }

        // Falls back to a logging no-op when no implementation is registered
        @JvmStatic
        fun getFeature(): ISettingsFeature {
            // Nothing is stored here, so a service registered after an earlier fallback is
            // returned from the next call.
            return ServiceRegistry.getService(ISettingsFeature::class.java) ?: getFactory().emptyFeature
        }
    }
}
