/*
 * Drops the link twice while Home is in the foreground. After the first drop the test only waits
 * for the monitor to report connected again. After the second it shows the network error dialog,
 * taps its positive button, and checks at once, with no further waiting, that the monitor no
 * longer reports disconnected.
 */
package sg.bigo.game.netError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.dialog.CrushNetErrorDialog;
import sg.bigo.game.dialog.NetErrorDialogLauncher;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * With the server link dropped while Home is in the foreground, the link reconnects by
 * itself (it tries every 10 s), and at once when the network error dialog is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkdReconnectTest {

    @Test
    public void droppedLinkReconnectsInTheForeground() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the first connection makes the following disconnect a real drop rather than
        // the startup state.
        waitFor(LinkdStateMonitor::isConnected);

        IpcClient.getInstance().disconnectLinkd();
        waitFor(LinkdStateMonitor::isDisconnected);
        waitFor(LinkdStateMonitor::isConnected);

        IpcClient.getInstance().disconnectLinkd();
        waitFor(LinkdStateMonitor::isDisconnected);
        CrushNetErrorDialog dialog = NetErrorDialogLauncher.showNetErrorDialog(home.getSupportFragmentManager());
        // HomeRun.await retries until the dialog fragment has a view, because DialogFragment's
        // show commits asynchronously.
        HomeRun.tap(HomeRun.await(dialog::getView).findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn));
        assertFalse(LinkdStateMonitor.isDisconnected());
    }

    /**
     * Polls up to 200 times, each round sleeping 100 ms of real time and then idling the main
     * looper, about 20 s in all; the final assert fails the test if the condition never held.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Runs the tasks already due on the main looper, including any the link thread posted
            // during the sleep.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
