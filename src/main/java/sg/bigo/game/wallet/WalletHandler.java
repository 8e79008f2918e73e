package sg.bigo.game.wallet;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of UserAssetsManager; wallet work posted to it runs on the UI thread.
 */
class WalletHandler extends Handler {
    final UserAssetsManager manager;

    WalletHandler(UserAssetsManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
}
