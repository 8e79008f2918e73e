package sg.bigo.game.shop;

/**
 * The shop dialog as its pages see it.
 */
public interface ShopCallback {

    void dismissShop();

    /** Where the shop was opened from: ShopDialogFragment.FROM_*. */
    int getFrom();

    void getSelfDiamond();

    void getSelfGameCoin();

    void switchTab(int index);
}
