/*
 * Holds the app's deep-link scheme and caches one deep link, adding the scheme prefix when it is
 * missing.
 */
package sg.bigo.game.deeplink;

import android.text.TextUtils;

import sg.bigo.log.Logger;

public class DeepLinkUtil {
    public static String scheme = "bigogame";

    private static String cachedDeepLink;

    public static void putDeepLinkToCache(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (!s.startsWith(scheme + "://")) {
            cachedDeepLink = scheme + "://" + s;
        } else {
            cachedDeepLink = s;
        }
        Logger.i("DeeplinkUtil", "putDeepLinkToCache " + s+"  c:"+cachedDeepLink);
    }

    public static String getSchemePrefix() {
        return scheme + "://";
    }
}
