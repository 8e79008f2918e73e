/*
 * Follows a diamond-pack purchase from Home's coin view into the shop's Diamonds tab. The first
 * tap, made as a guest, raises the guest tip dialog. Confirming it leads to the third-party
 * sign-in dialog. The second tap, once signed in, gets the store's toast. The diamond label is
 * recorded before the taps and compared afterwards.
 */
package sg.bigo.game.shop;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.home.HomeRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A diamond pack tapped in the shop's Diamonds tab asks a guest to sign in with Facebook;
 * signed in, the purchase goes to the store, which answers unpaid, so the diamonds stay.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondPurchaseTest {
    @Test
    public void guestSignsInThenUnpaidPurchaseLeavesDiamonds() {
        HomeActivity home = HomeRun.start();
        View coinView = home.findViewById(sg.bigo.game.R.id.view_game_coin);
        // Waits until balances have loaded, so the recorded diamond count is the server's value.
        HomeRun.await(() -> !HomeRun.text(coinView, sg.bigo.game.R.id.tv_vitality_count).equals("0"));
        HomeRun.tap(coinView);
        ShopDialogFragment shop = HomeRun.await(() -> HomeRun.shown(home, ShopDialogFragment.class));
        HomeRun.tap(shop.getView().findViewById(R.id.cl_diamond_tab));
        // Returns the tab only once its view exists, because the recycler view is read from that
        // view.
        DiamondShopFragment tab = HomeRun.await(() -> {
            for (Fragment f : shop.getChildFragmentManager().getFragments()) {
                if (f instanceof DiamondShopFragment && f.getView() != null) {
                    return (DiamondShopFragment) f;
                }
            }
            return null;
        });
        ViewGroup packs = tab.getView().findViewById(R.id.recycler_view);
        // Waits until more than one pack is shown and then takes the first one.
        View pack = HomeRun.await(() -> packs.getChildCount() > 1 ? packs.getChildAt(0) : null);
        View diamonds = shop.getView().findViewById(R.id.cl_diamond);
        String before = HomeRun.text(diamonds, sg.bigo.game.R.id.tv_vitality_count);

        HomeRun.tap(pack);
        // The guest tip dialog is looked up in the tab's own fragment manager.
        GuestJumpShopDialog guest = HomeRun.await(() ->
                (GuestJumpShopDialog) tab.getFragmentManager().findFragmentByTag("guest_jump_shop_tips"));
        HomeRun.tap(guest.getView().findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn));
        DialogFragment signIn = HomeRun.await(() ->
                (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("third_party_sign_in"));
        // performClick runs the click at once, with no looper idling, unlike HomeRun.tap.
        signIn.getDialog().findViewById(android.R.id.button1).performClick();

        HomeRun.tap(pack);
        // The toast text is read right after the tap, so the store's answer must arrive before tap
        // returns.
        assertEquals(ResourceHelper.getString(R.string.recharge_empty_gp_not_support), ShadowToast.getTextOfLatestToast());
        assertEquals(before, HomeRun.text(diamonds, sg.bigo.game.R.id.tv_vitality_count));
    }
}
