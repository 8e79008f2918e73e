/*
 * Drives the exchange flow from Home through the shop and checks the balances and dialogs. Each
 * step waits through HomeRun.await on a lambda that returns null or false until the screen reaches
 * the awaited state. systemDialog returns a tagged dialog only once it is added and has a view.
 */
package sg.bigo.game.shop;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.widget.SystemDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The coin view on Home opens the shop with the server's balances; confirming an
 * offer of 10 diamonds for 500 coins changes both, and an offer above the diamonds left gets the
 * "diamond not enough" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondExchangeTest {
    @Test
    public void coinViewOpensShopAndDiamondsBuyCoins() {
        HomeActivity home = HomeRun.start();
        View coinView = home.findViewById(sg.bigo.game.R.id.view_game_coin);
        // Waits for the coin label to leave "0" before opening the shop, so the server's balances
        // have arrived.
        HomeRun.await(() -> !HomeRun.text(coinView, sg.bigo.game.R.id.tv_vitality_count).equals("0"));
        HomeRun.tap(coinView);
        ShopDialogFragment shop = HomeRun.await(() -> HomeRun.shown(home, ShopDialogFragment.class));
        assertNotNull(shop);
        View diamonds = shop.getView().findViewById(R.id.cl_diamond);
        assertEquals("20", HomeRun.text(diamonds, sg.bigo.game.R.id.tv_vitality_count));
        // The coin balance is read before the exchange, so the later check can expect exactly 500
        // more.
        long coins = sg.bigo.game.utils.AssetUtils.getGameCoin();

        // The offer list exists only after the pager has built its first page, so the lambda gives
        // null until then.
        View offers = HomeRun.await(() -> shop.mViewPager.getChildCount() > 0
                ? shop.mViewPager.getChildAt(0).findViewById(R.id.recycler_view) : null);
        View first = HomeRun.await(() -> ((android.view.ViewGroup) offers).getChildAt(0));
        HomeRun.tap(first);
        SystemDialog confirm = HomeRun.await(() -> systemDialog(home, "ConfirmExchangeDialog"));
        HomeRun.tap(confirm.getView().findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn));

        assertNotNull(HomeRun.await(() -> systemDialog(home, "ExchangeSuccessDialog")));
        // 20 diamonds minus the 10 spent gives "10". The lambda returns null for any other text,
        // so await keeps polling.
        assertEquals("10", HomeRun.await(() -> {
            String shown = HomeRun.text(diamonds, sg.bigo.game.R.id.tv_vitality_count);
            return shown.equals("10") ? shown : null;
        }));
        // The cast to long selects assertEquals(long, long) and unboxes the value that await
        // returns.
        assertEquals(coins + 500, (long) HomeRun.await(() ->
                sg.bigo.game.utils.AssetUtils.getGameCoin() == coins + 500 ? coins + 500 : null));

        // The third offer (index 2) is the one priced above the 10 diamonds now left.
        HomeRun.tap(((android.view.ViewGroup) offers).getChildAt(2));
        SystemDialog notEnough = HomeRun.await(() -> systemDialog(home, "DiamondNotEnoughDialog"));
        assertNotNull(notEnough);
        assertEquals("You don't have enough diamonds.",
                HomeRun.text(notEnough.getView(), sg.bigo.game.R.id.dialog_common_system_content));
    }

    private static SystemDialog systemDialog(HomeActivity home, String tag) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        // Requiring isAdded and a view skips a tagged dialog that is still being created or is
        // already dismissed.
        return f instanceof SystemDialog && f.getView() != null && f.isAdded() ? (SystemDialog) f : null;
    }
}
