// Stand-in for the app store's billing service (product list and purchases); plain: see UnpaidStore.
package gamestore;

import android.app.Activity;

import java.util.List;

/**
 * The store the app's PayManager talks to. The system property {@code gamestore.store} names the
 * implementation class (default {@link UnpaidStore}).
 */
public interface Store {

    interface Product {
        String sku();

        /** Diamonds the product gives. */
        int diamonds();

        /** Price as the store shows it. */
        String price();
    }

    interface PurchaseListener {
        /** paid is true only when the store took the payment; code is the store's result code. */
        void onPurchaseResult(Product product, boolean paid, int code);
    }

    boolean connect();

    List<Product> queryProducts();

    void purchase(Activity activity, Product product, PurchaseListener listener);

    static Store get() {
        String name = System.getProperty("gamestore.store", UnpaidStore.class.getName());
        try {
            return (Store) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new UnpaidStore();
        }
    }
}
