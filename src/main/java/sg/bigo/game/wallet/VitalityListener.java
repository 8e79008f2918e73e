package sg.bigo.game.wallet;

import sg.bigo.game.wallet.protocol.push.VitalityPush;
import sg.bigo.svcapi.PushListener;

/**
 * Receives the server's balance pushes for UserAssetsManager.
 */
class VitalityListener extends PushListener<VitalityPush> {
    private final UserAssetsManager manager;

    VitalityListener(UserAssetsManager manager) {
        this.manager = manager;
    }

    /** Pushes arrive on the link's thread; the balances change on the UI thread. */
    @Override
    public void onPush(VitalityPush push) {
        manager.handler.post(() -> manager.handleVitalityPush(push));
    }
}
