/*
 * Groups deep-link handlers and routes a URL to the first handler whose pattern matches the whole
 * URL. findHandler walks getHandlers in order. dispatch passes the URL and both intents to the
 * matching handler and returns whether one was found.
 */
package sg.bigo.game.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import sg.bigo.log.Logger;

public abstract class DeepLinkDispatcher {
    public abstract List<DeepLinkHandler> getHandlers();

    public DeepLinkHandler findHandler(Activity from, String uri) {
        DeepLinkHandler handler;
        for (DeepLinkHandler deepLinkHandler : this.getHandlers()) {
            handler = deepLinkHandler;
            // matches requires the whole string to fit the pattern, not just a prefix; the from
            // argument plays no part in the search.
            if (handler.getPattern().matcher(uri).matches()) {
                return handler;
            }
        }
        return null;
    }

    public DeepLinkHandler findHandler(String uri) {
        return findHandler(null, uri);
    }

    public boolean dispatch(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        DeepLinkHandler handler = findHandler(from, url);

        if (handler != null) {
            Logger.i("like-link", "dispatch " + handler);

            handler.handle(from, url, extraIntent, fallbackIntent);
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return TextUtils.equals(obj.getClass().getName(), getClass().getName());
    }
}
