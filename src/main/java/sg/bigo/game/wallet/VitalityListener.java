package sg.bigo.game.wallet;

import sg.bigo.game.wallet.protocol.push.VitalityPush;
import sg.bigo.svcapi.PushListener;

/**
 * Receives the server's balance pushes for AssetManager2.
 */
class VitalityListener extends PushListener<VitalityPush> {
    private final AssetManager2 manager;

    VitalityListener(AssetManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onPush(VitalityPush push) {
        manager.handleVitalityPush(push);
    }
}
