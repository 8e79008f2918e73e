package sg.bigo.game.wallet;

import android.arch.lifecycle.LiveData;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.wallet.callback.WalletCallback;
import sg.bigo.game.wallet.listener.AssetListener;

/**
 * The app-facing wallet: registers UserAssetsManager at start, refreshes the balances and hands
 * balance changes to AssetListeners. UserAssetsManager reports game coins (type 5) through
 * onDiamondChanged, diamonds (type 2) through onGoldChanged and lives through onCoinsChanged; here
 * they carry their own names.
 */
public class WalletManager {

    private static final WalletManager INSTANCE = new WalletManager();

    private final Map<AssetListener, WalletCallback> listeners = new HashMap<>();

    public static WalletManager getInstance() {
        return INSTANCE;
    }

    private WalletManager() {
    }

    public void register() {
        UserAssetsManager.getInstance().register();
    }

    /** Asks the server again for lives, coins and diamonds. */
    public void refresh() {
        UserAssetsManager.getInstance().refresh();
    }

    public void addListener(AssetListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        WalletCallback callback = new AssetListenerCallback(listener);
        listeners.put(listener, callback);
        UserAssetsManager.getInstance().addListener(callback);
    }

    public void removeListener(AssetListener listener) {
        WalletCallback callback = listeners.remove(listener);
        if (callback != null) {
            UserAssetsManager.getInstance().removeListener(callback);
        }
    }

    public void addAssetListener(AssetListener listener) {
        addListener(listener);
    }

    public void removeAssetListener(AssetListener listener) {
        removeListener(listener);
    }

    /** Game coins of uid, fetched from the server. */
    public static LiveData<Long> coinLiveData(int uid) {
        return UserAssetsManager.fetchVitalityLiveData(uid);
    }

    private static final class AssetListenerCallback extends WalletCallback {
        private final AssetListener listener;

        AssetListenerCallback(AssetListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDiamondChanged(long gameCoin) {
            listener.onGameCoinChanged(gameCoin);
        }

        @Override
        public void onGoldChanged(long diamond) {
            listener.onDiamondChanged(diamond);
        }

        @Override
        public void onCoinsChanged(long vitality) {
            listener.onVitalityChanged(vitality);
        }
    }
}
