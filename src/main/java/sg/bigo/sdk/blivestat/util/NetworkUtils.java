/*
 * Reads the active network from ConnectivityManager to say whether one is connected and what kind
 * it is, mapping mobile subtypes onto coarse 2G, 3G and 4G codes. It also builds the upload URL by
 * putting the caller's path on the configured stats server and adding an encrypt flag. Both
 * network queries go through activeNetwork, so a null context or a missing service counts as no
 * network.
 */
package sg.bigo.sdk.blivestat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import okhttp3.HttpUrl;

/**
 * Network state of the stats SDK and the upload URL.
 */
public final class NetworkUtils {

    /** getNetworkType values. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;

    private NetworkUtils() {
    }

    /**
     * A null context or a missing ConnectivityManager yields null, which both callers treat as
     * disconnected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected reports NETWORK_NONE, the same as no network
        // at all.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any type that is neither Wi-Fi nor mobile, such as Ethernet, lands here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Every mobile subtype not listed above, including unknown ones, counts as 3G.
            default:
                return NETWORK_3G;
        }
    }

    /**
     * The upload URL on the configured stats server (see NetworkParams.resolveUrl) with the flag
     * telling whether the body is encrypted: "encrypt=1" or "encrypt=0".
     */
    public static HttpUrl buildUrl(String url, boolean encrypted) {
        HttpUrl resolved = HttpUrl.parse(NetworkParams.resolveUrl(url));
        return resolved.newBuilder()
                .addQueryParameter("encrypt", encrypted ? "1" : "0")
                .build();
    }
}
