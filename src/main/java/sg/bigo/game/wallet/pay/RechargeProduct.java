package sg.bigo.game.wallet.pay;

/**
 * A diamond pack of the store: its id there, the diamonds it gives and its shown price.
 */
public class RechargeProduct {
    public final String productId;
    public final int diamonds;
    public final String price;

    public RechargeProduct(String productId, int diamonds, String price) {
        this.productId = productId;
        this.diamonds = diamonds;
        this.price = price;
    }

    @Override
    public String toString() {
        return "RechargeProduct{productId=" + productId + ",diamonds=" + diamonds + ",price=" + price + "}";
    }
}
