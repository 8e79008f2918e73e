package sg.bigo.game.web;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.deeplink.DeepLinkActivity;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.web.config.WebViewSdk;
import sg.bigo.game.webview.R;
import sg.bigo.web.jsbridge.JsBridgeSdk;
import sg.bigo.web.jsbridge.core.BaseBridgeWebView;

/**
 * A web link opens the page; its getToken call is answered with a token from the server
 * for a domain the server's config white-lists, and not at all for another host.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @BeforeClass
    public static void serverListsOneDomain() {
        System.setProperty("gameserver.webWhiteList", "zeta.example");
    }

    @Test
    public void listedPageGetsATokenAnotherHostNothing() {
        WebView other = open("https://alpha.example/event.html");
        WebView listed = open("https://www.zeta.example/event.html");
        assertTrue(HomeRun.await(() -> WebViewSdk.getWhiteList().contains("zeta.example")));
        for (WebView page : new WebView[]{other, listed}) {
            ((BaseBridgeWebView.PageBridge) shadowOf(page).getJavascriptInterface(JsBridgeSdk.JS_INTERFACE_NAME))
                    .postMessage("{\"method\":\"getToken\",\"callbackId\":\"t1\"}");
        }
        String toPage = HomeRun.await(() -> shadowOf(listed).getLastEvaluatedJavascript());
        assertTrue(toPage, toPage.matches("(?s).*\"callbackId\":\"t1\".*\"token\":\"[0-9a-f]{32}\".*"));
        assertNull(shadowOf(other).getLastEvaluatedJavascript());
    }

    /** The page the link opens, through the deep-link activity as a tap on the link does. */
    private static WebView open(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bigogame://web?url=" + Uri.encode(url)));
        Intent page = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, page).setup().get().findViewById(R.id.web_view);
    }
}
