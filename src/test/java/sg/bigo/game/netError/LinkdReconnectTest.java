package sg.bigo.game.netError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertTrue;

/**
 * With the server link dropped while Home is in the foreground, the link reconnects by
 * itself (it tries every 10 s).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkdReconnectTest {

    @Test
    public void droppedLinkReconnectsInTheForeground() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(LinkdStateMonitor::isConnected);

        IpcClient.getInstance().disconnectLinkd();
        waitFor(LinkdStateMonitor::isDisconnected);
        waitFor(LinkdStateMonitor::isConnected);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
