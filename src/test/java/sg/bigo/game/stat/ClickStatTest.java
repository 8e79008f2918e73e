/*
 * Checks that tapping settings on Home sends a click event that reaches a stats server. Before the
 * tests, a local HTTP server is started and the stats SDK is pointed at its port through a system
 * property. For each upload, the server takes the first 16 bytes as the IV, decrypts the rest with
 * AES-CBC, gunzips it and reads the batch in little-endian order. Events from a batch whose second
 * int equals IndigoCommonStats.URI are added to received. The test polls that list until an
 * EVENT_CLICK event with action "8" turns up.
 */
package sg.bigo.game.stat;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sg.bigo.game.R;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.home.HomeRun;
import sg.bigo.sdk.blivestat.base.generalstat.BigoCommonEvent;
import sg.bigo.sdk.blivestat.base.generalstat.IndigoCommonStats;
import sg.bigo.sdk.blivestat.util.NetworkParams;

import static org.junit.Assert.assertTrue;

/** Home's settings tap reaches the stats server of the setting as a click event with its number. */
@RunWith(RobolectricTestRunner.class)
public class ClickStatTest {
    /**
     * The server's handler thread adds events while the test thread streams over the list, so a
     * copy-on-write list avoids concurrent modification errors.
     */
    private static final List<BigoCommonEvent> received = new CopyOnWriteArrayList<>();

    /** A stats server on this machine: each upload is AES (the sender's key) over gzip over the batch. */
    @BeforeClass
    public static void statsServer() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            try {
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(), "AES"),
                        new IvParameterSpec(body, 0, 16));
                byte[] batch = new GZIPInputStream(new ByteArrayInputStream(aes.doFinal(body, 16, body.length - 16))).readAllBytes();
                ByteBuffer bb = ByteBuffer.wrap(batch).order(ByteOrder.LITTLE_ENDIAN);
                // The first int is skipped, and only the second one decides whether the batch is
                // decoded.
                bb.getInt();
                if (bb.getInt() == IndigoCommonStats.URI) {
                    IndigoCommonStats stats = new IndigoCommonStats();
                    stats.unmarshall(bb);
                    received.addAll(stats.events);
                }
            } catch (Exception e) {
                // A decode failure is only printed, so the test then fails by timing out in await,
                // not inside the handler.
                e.printStackTrace();
            }
            // A length of -1 sends 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The real port is known only from the bound address, after create and start.
        System.setProperty(NetworkParams.SERVER_ADDRESS_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void settingsTapReachesTheStatsServer() {
        HomeActivity home = HomeRun.start();
        HomeRun.tap(home.findViewById(R.id.iv_settings));
        assertTrue(HomeRun.await(() -> received.stream().anyMatch(e ->
                StatReporter.EVENT_CLICK.equals(e.event_id) && "8".equals(e.event_info.get("action")))));
    }
}
