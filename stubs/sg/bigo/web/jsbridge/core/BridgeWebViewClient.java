// Stand-in for the Bigo web SDK's WebViewClient: pages load in the view itself; a new page drops the old page's event subscriptions.
package sg.bigo.web.jsbridge.core;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof BaseBridgeWebView) {
            ((BaseBridgeWebView) view).unsubscribeEvents();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
