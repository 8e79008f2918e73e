/*
 * Answers the positive button of the log-in-first dialog on the diamonds tab by starting sign-in
 * through UserInfoManager with the CHANNEL_FACEBOOK channel; the negative button keeps the
 * inherited onNegativeClick.
 */
package sg.bigo.game.shop;

import android.support.v4.app.FragmentActivity;

import sg.bigo.game.usersystem.info.UserInfoManager;

/** "Log in with Facebook" from the diamonds tab starts the Facebook sign-in. */
class DiamondGuestJumpListener extends GuestJumpShopDialog.ButtonClickListener {
    private static final String CHANNEL_FACEBOOK = "4";

    private final DiamondShopFragment fragment;

    DiamondGuestJumpListener(DiamondShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick(GuestJumpShopDialog dialog) {
        // getActivity is null once the fragment is detached, so a late click starts no sign-in.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            UserInfoManager.getInstance().startAuth(activity, CHANNEL_FACEBOOK, null);
        }
    }
}
