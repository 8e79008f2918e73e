package sg.bigo.game.wallet;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of AssetManager2; wallet work posted to it runs on the UI thread.
 */
class WalletHandler extends Handler {
    final AssetManager2 manager;

    WalletHandler(AssetManager2 manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
}
