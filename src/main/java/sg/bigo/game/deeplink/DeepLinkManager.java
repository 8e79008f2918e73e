package sg.bigo.game.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep link manager to centralize the deep link process.
 */
public class DeepLinkManager {
    public static final String TAG = DeepLinkManager.class.getSimpleName();

    public static DeepLinkManager getInstance() {
        return DeepLinkManager.SingletonHolder.instance;
    }

    public List<DeepLinkDispatcher> deepLinkHandlers;
    public List<DeepLinkDispatcher> fallbackHandlers;

    public DeepLinkManager() {
        deepLinkHandlers = new ArrayList<>();
        fallbackHandlers = new ArrayList<>();
    }

    public DeepLinkManager addHandler(DeepLinkDispatcher handler) {
        if (handler != null && !deepLinkHandlers.contains(handler)) {
            deepLinkHandlers.add(handler);
        }
        return this;
    }

    /**
     * Returns true if this url can be handled.
     *
     * @param context context
     * @param url     the url for the deep link handler
     * @return true if a handler is found, otherwise false
     */
    public static boolean canHandle(Activity context, String url) {
        boolean handled = canHandlePrimary(context, url);
        if (!handled) {
            handled = canHandleFallback(context, url);
        }
        return handled;
    }

    /**
     * Dispatch the url into deep link handler
     * @param from the calling activity
     * @param url the url for the deep link handler
     * @return true if dispatched, otherwise false.
     */
    public static boolean dispatch(Activity from, String url) {
        return dispatchAny(from, url, null, null);
    }

    /**
     * Dispatch the url into deep link handler
     * @param from the calling activity
     * @param url the url to be dispatched
     */
    public static boolean dispatchAny(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        boolean handled = dispatchPrimary(from, url, extraIntent, fallbackIntent);
        if (!handled) {
            handled = dispatchFallback(from, url, extraIntent, fallbackIntent);
        }
        return handled;
    }

    public static boolean canHandlePrimary(Activity from, String url) {
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }

        @SuppressWarnings("all")
        Iterable<DeepLinkDispatcher> handlers = getInstance().deepLinkHandlers;

        for (DeepLinkDispatcher eachDispatcher : handlers) {
            if (eachDispatcher.findHandler(url) != null) {
                return true;
            }
        }

        return false;
    }

    public static boolean canHandleFallback(Activity from, String url) {
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }

        @SuppressWarnings("all")
        Iterable<DeepLinkDispatcher> handlers = getInstance().fallbackHandlers;

        for (DeepLinkDispatcher eachDispatcher : handlers) {
            if (eachDispatcher.findHandler(url) != null) {
                return true;
            }
        }

        return false;
    }

    public static boolean dispatchPrimary(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }

        @SuppressWarnings("all")
        Iterable<DeepLinkDispatcher> handlers = getInstance().deepLinkHandlers;

        for (DeepLinkDispatcher eachDispatcher : handlers) {
            if (eachDispatcher.dispatch(from, url, extraIntent, fallbackIntent)) {
                return true;
            }
        }

        return false;
    }

    public static boolean dispatchFallback(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        if (from == null || TextUtils.isEmpty(url)) {
            return false;
        }

        @SuppressWarnings("all")
        Iterable<DeepLinkDispatcher> handlers = getInstance().fallbackHandlers;

        for (DeepLinkDispatcher eachDispatcher : handlers) {
            if (eachDispatcher.dispatch(from, url, extraIntent, fallbackIntent)) {
                return true;
            }
        }

        return false;
    }

    private static final class SingletonHolder {
        static final DeepLinkManager instance = new DeepLinkManager();
    }
}
