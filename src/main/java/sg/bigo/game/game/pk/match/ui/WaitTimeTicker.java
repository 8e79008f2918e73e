/*
 * Ticks the fragment's waiting-time display once a second while the network is available. When it
 * is not, it removes the fragment's wait-time callbacks, shows a network error toast and finishes
 * the game.
 */
package sg.bigo.game.game.pk.match.ui;

import sg.bigo.common.NetworkUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;
import sg.bigo.game.dynamicfeature.ResourceHelper;

class WaitTimeTicker implements Runnable {
    final GameMatchFragment fragment;

    WaitTimeTicker(GameMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.mWaitTime++;
            fragment.mTVWaitingTime.setText(fragment.getTimeFormatStr(fragment.mWaitTime));
            fragment.mHandler.postDelayed(this, 1000L);
        } else {
            fragment.mHandler.removeCallbacks(fragment.mWaitTimeRunnable);
            ToastUtils.show(ResourceHelper.getString(R.string.network_error));
            fragment.finishGame();
        }
    }
}
