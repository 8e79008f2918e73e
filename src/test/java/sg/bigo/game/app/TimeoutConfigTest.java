package sg.bigo.game.app;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import sg.bigo.svcapi.NetworkTimeouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receivers the application registers at start react to their broadcasts; a timeout
 * config update sets the network timeouts the requests use.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeoutConfigTest {

    @Test
    public void timeoutConfigBroadcastSetsTimeouts() {
        HashMap<String, Integer> config = new HashMap<>();
        config.put("connTimeout", 4321);
        Intent update = new Intent("sg.bigo.happycrush.action.TIMEOUT_CONFIG_UPDATE")
                .putExtra("KEY_TIMEOUT_CONFIG", config);

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4321, NetworkTimeouts.getConnTimeout());
    }
}
