/*
 * Base for JS bridge method handlers that act on the hosting web screen, which they reach through
 * webView.
 */
package sg.bigo.game.web.bridge.handlers;

import sg.bigo.game.web.WebHost;
import sg.bigo.web.jsbridge.core.JsMethodHandler;

public abstract class BaseWebHandler implements JsMethodHandler {
    protected WebHost webView;

    public BaseWebHandler(WebHost view) {
        this.webView = view;
    }
}
