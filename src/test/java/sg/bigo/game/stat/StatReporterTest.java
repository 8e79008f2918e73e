package sg.bigo.game.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.game.stat.core.StatInitializer;
import sg.bigo.sdk.blivestat.base.generalstat.BigoCommonEvent;
import sg.bigo.sdk.blivestat.base.generalstat.IndigoCommonStats;
import sg.bigo.sdk.blivestat.database.StatCacheDao;
import sg.bigo.sdk.blivestat.database.StatCacheManager;
import sg.bigo.sdk.blivestat.util.NetworkParams;

/**
 * A home button click is recorded as a stats event, cached for upload and sent to the stats server
 * of the setting; with no server there the send fails and the upload stays cached for a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatReporterTest {

    @Test
    public void clickIsCachedAndKeptWhenTheServerIsAway() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty(NetworkParams.SERVER_ADDRESS_KEY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        StatInitializer.init(StatInitializer.builder().setContext(app).setAppId(1)
                .setAppKey("test").setChannel("test").setVersion("1.0"));

        StatReporter.report(8);

        List<StatCacheDao> cached = StatCacheManager.load(10);
        for (int i = 0; i < 100 && cached.isEmpty(); i++) {
            Thread.sleep(100);
            cached = StatCacheManager.load(10);
        }
        assertEquals(1, cached.size());
        ByteBuffer bb = ByteBuffer.wrap(cached.get(0).getValue()).order(ByteOrder.LITTLE_ENDIAN);
        bb.getInt();
        assertEquals(IndigoCommonStats.URI, bb.getInt());
        IndigoCommonStats stats = new IndigoCommonStats();
        stats.unmarshall(bb);
        BigoCommonEvent event = stats.events.get(0);
        assertEquals(StatReporter.EVENT_CLICK, event.event_id);
        assertEquals("8", event.event_info.get("action"));

        // the upload goes out and fails (nothing listens on the port); it stays cached
        for (int i = 0; i < 100 && NetworkParams.getSendingCount() > 0; i++) {
            Thread.sleep(100);
        }
        assertFalse(StatCacheManager.load(10).isEmpty());
    }
}
