/*
 * Receives PayManager's events for the diamonds tab and forwards them to DiamondShopFragment: a
 * successful init triggers the product query, the products then fill the fragment, and a finished
 * purchase either reports success or shows a toast. Most calls that change the page wait for
 * isAdded, so a closed tab is left alone.
 */
package sg.bigo.game.shop;

import java.util.List;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.wallet.WalletManager;
import sg.bigo.game.wallet.pay.PayManager;
import sg.bigo.game.wallet.pay.RechargeProduct;
import sg.bigo.log.Logger;

/** The store's answers for the diamonds tab. */
class DiamondPayCallback implements PayManager.PayCallback {
    private final DiamondShopFragment fragment;

    DiamondPayCallback(DiamondShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitialized(boolean success) {
        Logger.i("tag_shop", "pay init: " + success);
        // A failed init is only logged, and no product query follows.
        if (success && fragment.isAdded()) {
            fragment.queryProduct();
        }
    }

    @Override
    public void onProducts(List<RechargeProduct> products) {
        if (fragment.isAdded()) {
            fragment.onGetRechargeInfo(products);
        }
    }

    @Override
    public void onPaySuccess(RechargeProduct product) {
        // The wallet refresh and hideProgress run whether or not the fragment is still added; only
        // paySuccess waits for it.
        WalletManager.getInstance().refresh();
        fragment.hideProgress();
        if (fragment.isAdded()) {
            fragment.paySuccess();
        }
    }

    @Override
    public void onPayFailed(RechargeProduct product, int code) {
        Logger.i("tag_shop", "pay failed: " + product + ", code=" + code);
        fragment.hideProgress();
        if (fragment.isAdded()) {
            ToastUtils.show(ResourceHelper.getString(R.string.recharge_empty_gp_not_support));
        }
    }
}
