package sg.bigo.game.profile;

import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.wallet.listener.AssetListener;

/**
 * Keeps the own profile's coin count current while the page is open.
 */
class ProfileWalletCallback extends AssetListener {

    final ProfileActivity activity;

    ProfileWalletCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameCoinChanged(long coin) {
        if (activity.mDefaultInfo != null && UserUtil.isCurrentUser(activity.mDefaultInfo.uid)) {
            activity.mTVGameCoin.setText(PriceFormatter.formatPrice(coin));
        }
    }

    @Override
    public void onDiamondChanged(long diamond) {
        // The profile shows no diamonds.
    }
}
