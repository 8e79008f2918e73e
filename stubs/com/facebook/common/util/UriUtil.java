// Stand-in for Fresco's UriUtil: the uri helpers the app calls.
package com.facebook.common.util;

import android.net.Uri;

public class UriUtil {
    public static boolean isNetworkUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public static Uri getUriForResourceId(int resourceId) {
        return Uri.parse("res:///" + resourceId);
    }
}
