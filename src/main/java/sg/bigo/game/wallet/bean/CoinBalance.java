/*
 * Holds one balance amount returned by an asset query.
 */
package sg.bigo.game.wallet.bean;

public class CoinBalance {
    public long amount;
    public CoinBalance(long amount) {
        this.amount = amount;
    }
}
