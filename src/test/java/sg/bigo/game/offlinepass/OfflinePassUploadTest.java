package sg.bigo.game.offlinepass;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import sg.bigo.game.crushpass.CrushPassItem;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A level settled while the connection is down is kept on the device; when the connection
 * comes back it is uploaded, the record is dropped and the listeners (map, lives) refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePassUploadTest {

    @Test
    public void offlinePlayIsUploadedOnReconnect() throws Exception {
        waitFor(() -> IpcClient.getInstance().isConnected());
        // A registered player: the lives request marks offline play as active.
        UserSessionManager.getInstance().getUserInfo().setUid(1001);
        UserAssetsManager.getInstance().requestVitality();
        waitFor(() -> UserAssetsManager.getInstance().isOfflineActive());

        IpcClient.getInstance().disconnectLinkd();
        waitFor(() -> !IpcClient.getInstance().isConnected());
        AtomicInteger uploads = new AtomicInteger();
        OfflineGamePassManager.getInstance().addListener(uploads::incrementAndGet);
        // As GamePassActivity settles a level locally.
        CrushPassItem item = new CrushPassItem();
        item.gameId = 1700000000000L;
        item.level = 1;
        item.score = 800;
        item.vitality = 1;
        item.passState = 2;
        item.startGameTime = item.gameId;
        OfflineGamePassManager.getInstance().reportGamePassData(item);
        assertTrue(GameSettings.getOfflinePass().contains("800"));
        // the same game reported again with a new score stays one record
        CrushPassItem again = new CrushPassItem();
        again.gameId = item.gameId;
        again.level = 1;
        again.score = 900;
        again.passState = 2;
        OfflineGamePassManager.getInstance().reportGamePassData(again);
        assertTrue(GameSettings.getOfflinePass().contains("900"));
        assertFalse(GameSettings.getOfflinePass().contains("800"));

        IpcClient.getInstance().connectLinkd();
        waitFor(() -> uploads.get() > 0);
        assertEquals("[]", GameSettings.getOfflinePass());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(condition.getAsBoolean());
    }
}
