/*
 * Wraps the store SDK behind one shared instance. init() connects and reports whether that worked,
 * queryProducts() caches the store's products and hands them out as RechargeProducts, and
 * purchase() matches a RechargeProduct back to a cached product by sku before reporting the
 * outcome. The activity and callback live in shared fields that getInstance() and init()
 * overwrite, so results go to the latest caller's callback; destroy() drops both. A purchase can
 * only find its product after queryProducts() has run following a successful init().
 */
package sg.bigo.game.wallet.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import gamestore.Store;
import sg.bigo.log.Logger;

/**
 * Buying diamonds through the app store. A purchase counts only when the store says it was paid;
 * the callback then fetches the balances again from the server, which credits the diamonds.
 */
public class PayManager {

    private static final String TAG = "tag_shop";

    /** Title the store gives the diamonds page; empty when it gives none. */
    public static String TITLE = "";

    private static PayManager sInstance;

    public interface PayCallback {
        void onInitialized(boolean success);

        void onProducts(List<RechargeProduct> products);

        void onPaySuccess(RechargeProduct product);

        void onPayFailed(RechargeProduct product, int code);
    }

    private Store store;
    private PayCallback callback;
    private Activity activity;
    private boolean initialized;
    private final List<Store.Product> storeProducts = new ArrayList<>();

    /**
     * Each call replaces the activity and callback of the existing instance, not only the first
     * time.
     */
    public static synchronized PayManager getInstance(Activity activity, PayCallback callback) {
        if (sInstance == null) {
            sInstance = new PayManager();
        }
        sInstance.activity = activity;
        sInstance.callback = callback;
        return sInstance;
    }

    private PayManager() {
    }

    public void init(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        if (store == null) {
            store = Store.get();
        }
        // A failed connect leaves initialized false, so queryProducts() returns without reporting
        // anything and purchase() fails with code -1.
        initialized = store.connect();
        Logger.i(TAG, "PayManager init: " + initialized);
        if (callback != null) {
            callback.onInitialized(initialized);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void queryProducts() {
        if (!initialized) {
            return;
        }
        // The cache is cleared first, so products the store no longer lists can't be matched by
        // find().
        storeProducts.clear();
        storeProducts.addAll(store.queryProducts());
        List<RechargeProduct> products = new ArrayList<>();
        for (Store.Product p : storeProducts) {
            products.add(new RechargeProduct(p.sku(), p.diamonds(), p.price()));
        }
        if (callback != null) {
            callback.onProducts(products);
        }
    }

    public void purchase(RechargeProduct product) {
        Store.Product storeProduct = find(product);
        // Code -1 marks a local failure: not initialized, a null product, or a sku missing from
        // the last queried list.
        if (!initialized || storeProduct == null) {
            if (callback != null) {
                callback.onPayFailed(product, -1);
            }
            return;
        }
        store.purchase(activity, storeProduct, (p, paid, code) -> {
            Logger.i(TAG, "purchase " + product + ": paid=" + paid + ", code=" + code);
            // The field is read when the store answers, so after destroy() the result is only
            // logged.
            if (callback == null) {
                return;
            }
            if (paid) {
                callback.onPaySuccess(product);
            } else {
                callback.onPayFailed(product, code);
            }
        });
    }

    private Store.Product find(RechargeProduct product) {
        if (product == null) {
            return null;
        }
        for (Store.Product p : storeProducts) {
            if (p.sku().equals(product.productId)) {
                return p;
            }
        }
        return null;
    }

    /** The store answers in-process; nothing comes back through activity results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult: " + requestCode + ", " + resultCode);
    }

    public void destroy() {
        callback = null;
        activity = null;
    }
}
