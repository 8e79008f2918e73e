/*
 * Maps the lives query to an AssetResponse: 200 with the balance, or else 500 with 0 for a faulted
 * task, a null ack, or an errCode other than 200.
 */
package sg.bigo.game.wallet.protocol.request;

import bolts.Task;
import sg.bigo.game.wallet.protocol.asset.GetUserMoneyAck;
import sg.bigo.game.wallet.protocol.asset.UserAssetHelper;
import sg.bigo.game.wallet.protocol.response.AssetResponse;

/**
 * Asks the server for the current user's lives (asset type 4).
 */
public class AssetRequest {

    private static final int VITALITY = 4;

    public static Task<AssetResponse> send() {
        // continueWith runs after failures too, so a fault still gives a response.
        return UserAssetHelper.getSelfUserMoney(VITALITY).continueWith(task -> {
            GetUserMoneyAck ack = task.getResult();
            if (task.isFaulted() || ack == null || ack.errCode != 200) {
                return new AssetResponse(500, 0);
            }
            return new AssetResponse(200, ack.balance);
        });
    }
}
