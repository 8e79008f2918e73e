package sg.bigo.game.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import sg.bigo.common.AppContext;
import sg.bigo.game.web.bridge.events.NetworkStatusHandler;
import sg.bigo.game.web.bridge.handlers.CloseWebViewHandler;
import sg.bigo.web.jsbridge.JsBridgeSdk;
import sg.bigo.web.jsbridge.core.BaseBridgeWebView;

/**
 * Job 32: a white-listed page's bridge call reaches the app's registered method (closeWebView
 * closes the page's activity) and a subscribed event reaches the page; another host gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    private Activity activity;
    private BaseWebView webView;

    private void openPage(String url) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BaseWebView(activity);
        final BaseWebView view = webView;
        final Activity page = activity;
        webView.addNativeMethod(new CloseWebViewHandler(new BaseWebHost() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public WebView getWebView() {
                return view;
            }

            @Override
            public void finish() {
                page.finish();
            }
        }));
        webView.addNativeEvent(new NetworkStatusHandler());
        webView.loadUrl(url);
    }

    /** What the page's script does: window.AppJsBridge.postMessage(JSON.stringify(...)). */
    private void pageCalls(String message) {
        ((BaseBridgeWebView.PageBridge) shadowOf(webView).getJavascriptInterface(JsBridgeSdk.JS_INTERFACE_NAME))
                .postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void whiteListedPageReachesTheAppsMethodsAndEvents() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        JsBridgeSdk.getConfig().setWhiteList(Collections.singletonList("alpha.example"));
        JsBridgeSdk.getConfig().setBridgeEnabled(true);

        openPage("https://other.example/index.html");
        pageCalls("{\"method\":\"closeWebView\",\"callbackId\":\"c1\"}");
        assertFalse(activity.isFinishing());

        openPage("https://www.alpha.example/index.html");
        pageCalls("{\"method\":\"setNetworkStatusHandler\",\"callbackId\":\"net\"}");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        String toPage = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(toPage, toPage.contains("\"callbackId\":\"net\"") && toPage.contains("\"networkStatus\":false"));

        pageCalls("{\"method\":\"closeWebView\",\"callbackId\":\"c2\"}");
        assertTrue(activity.isFinishing());
    }
}
