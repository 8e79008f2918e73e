// Plain stand-in for the app store's billing: lists a few diamond packs and answers every purchase unpaid.
package gamestore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** No payment is ever taken here: each purchase ends with paid false and code {@link #UNPAID}. */
public class UnpaidStore implements Store {

    /** Result code of a purchase that was not paid. */
    public static final int UNPAID = 3;

    private static final int[][] PACKS = {{60, 99}, {300, 499}, {980, 1499}, {1980, 2999}};

    @Override
    public boolean connect() {
        return true;
    }

    @Override
    public List<Product> queryProducts() {
        List<Product> products = new ArrayList<>();
        for (int[] pack : PACKS) {
            final int diamonds = pack[0];
            final String price = String.format(java.util.Locale.US, "US$%d.%02d", pack[1] / 100, pack[1] % 100);
            products.add(new Product() {
                @Override
                public String sku() {
                    return "diamond_" + diamonds;
                }

                @Override
                public int diamonds() {
                    return diamonds;
                }

                @Override
                public String price() {
                    return price;
                }
            });
        }
        return products;
    }

    @Override
    public void purchase(Activity activity, Product product, PurchaseListener listener) {
        listener.onPurchaseResult(product, false, UNPAID);
    }
}
