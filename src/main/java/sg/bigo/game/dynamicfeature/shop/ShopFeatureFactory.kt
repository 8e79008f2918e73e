/*
 * Resolves the shop feature from ServiceRegistry on each access, falling back to the factory's
 * single EmptyShopFeature. That fallback logs a warning, returns null from getVitalityDialog and
 * otherwise does nothing. The singleton is reached through getFactory or the provider property,
 * and the instance property feature reads through to getFeature, so all paths share the same
 * lookup.
 */
package sg.bigo.game.dynamicfeature.shop

import android.support.v4.app.FragmentManager
import android.util.Log
import sg.bigo.game.assets.vitality.FreeTimeListener
import sg.bigo.game.wallet.bean.DailyReward
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class ShopFeatureFactory private constructor() {

    private val emptyFeature = EmptyShopFeature()

    /** The registered shop feature, else the empty fallback. */
    val feature: ShopFeature
        @JvmName("currentFeature") get() = getFeature()

    class EmptyShopFeature : ShopFeature {

        override fun getVitalityDialog(fragmentManager: FragmentManager?): FreeTimeListener? {
            Log.w("ShopFeatureFactory", "shop feature empty imp called!!")
            return null
        }

        override fun showShop(fragmentManager: FragmentManager?) {
            Log.w("ShopFeatureFactory", "shop feature empty imp called!!")
        }

        override fun hideShop(fragmentManager: FragmentManager?) {
            Log.w("ShopFeatureFactory", "shop feature empty imp called!!")
        }

        override fun showShopPage(fragmentManager: FragmentManager?, pageType: Int, subPage: Int, tag: String) {
            Log.w("ShopFeatureFactory", "shop feature empty imp called!!")
        }

        override fun showDailyReward(fragmentManager: FragmentManager?, daily: DailyReward) {
            Log.w("ShopFeatureFactory", "shop feature empty imp called!!")
        }
    }

    private object InstanceHolder {
        val factory = ShopFeatureFactory()
    }

    companion object {

        fun getFactory(): ShopFeatureFactory {
            return InstanceHolder.factory
        }

        @JvmStatic
        val provider: ShopFeatureFactory
            get() = getFactory()

        // Falls back to a logging no-op when no implementation is registered
        @JvmStatic
        fun getFeature(): ShopFeature {
            return ServiceRegistry.getService(ShopFeature::class.java) ?: getFactory().emptyFeature
        }
    }
}
