package sg.bigo.game.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import sg.bigo.game.web.bridge.handlers.GetTokenHandler;
import sg.bigo.sdk.network.ipc.IPCClientManager;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.web.jsbridge.JsBridgeSdk;
import sg.bigo.web.jsbridge.core.BaseBridgeWebView;

/**
 * Job 32: a white-listed page calls getToken and receives {token} from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetTokenTest {

    @Test
    public void pageGetsATokenFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        IPCClientManager.init(new IPCServerHandler(), new IPCSeqGenerator());
        IpcClient.init(IPCClientManager.getInstance());
        JsBridgeSdk.getConfig().setWhiteList(Collections.singletonList("alpha.example"));
        JsBridgeSdk.getConfig().setBridgeEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebView webView = new BaseWebView(activity);
        webView.addNativeMethod(new GetTokenHandler(new BaseWebHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public WebView getWebView() {
                return webView;
            }

            @Override
            public void finish() {
                activity.finish();
            }
        }));
        webView.loadUrl("https://alpha.example/event.html");

        ((BaseBridgeWebView.PageBridge) shadowOf(webView).getJavascriptInterface(JsBridgeSdk.JS_INTERFACE_NAME))
                .postMessage("{\"method\":\"getToken\",\"callbackId\":\"t1\"}");
        String toPage = "";
        for (int i = 0; i < 50 && !toPage.contains("token"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(webView).getLastEvaluatedJavascript();
            toPage = last == null ? "" : last;
        }
        assertTrue(toPage, toPage.contains("\"callbackId\":\"t1\"") && toPage.matches("(?s).*\"token\":\"[0-9a-f]{32}\".*"));
    }
}
