package sg.bigo.game.dynamicfeature.loader;

import android.support.v4.app.FragmentManager;

import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory;

/**
 * Opens the shop's coins tab for a chest open the balance can't pay.
 */
public class FeatureLoader {

    private static final FeatureLoader INSTANCE = new FeatureLoader();

    private static final int INDEX_COIN = 0;
    private static final int FROM_HOME = 1;

    public static FeatureLoader getInstance() {
        return INSTANCE;
    }

    private FeatureLoader() {
    }

    public void show(FragmentManager fragmentManager) {
        ShopFeatureFactory.getFeature().showShopPage(fragmentManager, INDEX_COIN, FROM_HOME, "shop_dialog");
    }
}
