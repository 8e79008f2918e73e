/*
 * Picks the ChestFeature the app talks to. The feature getter asks ServiceRegistry for a
 * registered implementation. When there is none, it returns the EmptyChestFeature owned by the one
 * factory that the private holder creates lazily. Callers always get a non-null ChestFeature, and
 * with no registration every call reaches the empty implementation.
 */
package sg.bigo.game.dynamicfeature.chest

import android.support.v4.app.FragmentManager
import android.util.Log
import bolts.Task
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class ChestFeatureFactory private constructor() {

    companion object ChestFeatureFactoryCompanion {
        @JvmStatic
        val feature: ChestFeature
            get() {
                val service: ChestFeature? = ServiceRegistry.getService(ChestFeature::class.java)
                return if (service != null) {
                    service
                } else getFactory().impl
            }

        fun getFactory(): ChestFeatureFactory = ChestFeatureFactoryHolder.Factory
    }

    private object ChestFeatureFactoryHolder {
        val Factory = ChestFeatureFactory()
    }

    /**
     * Built once with the holder's single factory, so every fallback returns this same instance.
     */
    private val impl = EmptyChestFeature()

    class EmptyChestFeature : ChestFeature {
        override fun showDialog(fragmentManager: FragmentManager?) {
            Log.w("ChestFeatureFactory", "chest feature empty imp called!!")
        }

        override fun getCount(): Task<Int> {
            // Reports zero chests, so counting code finds nothing to open.
            return Task.forResult(0)
        }

        override fun requestNextOpenTime(): Task<Int> {
            // Fails instead of giving a number, so callers of requestNextOpenTime must handle a
            // faulted Task.
            return Task.forError(UnsupportedOperationException("chest feature empty"))
        }
    }
}
