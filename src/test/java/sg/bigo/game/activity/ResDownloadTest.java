/*
 * Runs an HTTP server on a free loopback port and points the app's download client at it through a
 * system property, so the loading screen fetches its zips from the test. A shared flag decides
 * what the server returns: first a body that cannot match any MD5, then, once the flag is flipped,
 * the real zips from test resources. The server is stopped and the property cleared in finally, so
 * later tests do not inherit either.
 */
package sg.bigo.game.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import sg.bigo.framework.service.http.HttpServiceImpl;
import sg.bigo.game.R;
import sg.bigo.game.storage.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource download screen fetches the zips update.json names from the download
 * server; a zip whose MD5 does not match shows the error with Retry, and retrying with the right
 * zips unpacks them and opens Home.
 */
@RunWith(RobolectricTestRunner.class)
public class ResDownloadTest {

    @Test
    public void badZipOffersRetryThenGoodZipsUnpackAndOpenHome() throws Exception {
        AtomicBoolean good = new AtomicBoolean();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/crush/", exchange -> {
            byte[] body = "not the zip".getBytes();
            if (good.get()) {
                // The request path maps onto a classpath resource, e.g. /crush/x.zip is served
                // from /resdownload/crush/x.zip.
                try (InputStream in = getClass().getResourceAsStream("/resdownload" + exchange.getRequestURI().getPath())) {
                    body = in.readAllBytes();
                }
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(HttpServiceImpl.SERVER_ADDRESS_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            TextView retry = loading.findViewById(R.id.tv_retry);
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(loading.getString(R.string.loading_download_error),
                    ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());

            // The flag is set before Retry is clicked, so every request of the second attempt gets
            // the real zips.
            good.set(true);
            retry.performClick();
            waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
            Intent home = shadowOf(loading).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // The unpacked files show that both zips were extracted into their storage locations,
            // not only downloaded.
            assertTrue(new File(StoragePaths.getVenusFile("game/main.js")).isFile());
            assertTrue(new File(StoragePaths.getAudioFile("sounds/click.mp3")).isFile());
        } finally {
            server.stop(0);
            System.clearProperty(HttpServiceImpl.SERVER_ADDRESS_KEY);
        }
    }

    /**
     * Polls up to 400 times with 50 ms pauses, about 20 seconds in all, idling the main looper
     * each round so callbacks posted by the download threads run. On timeout it returns silently,
     * and the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
