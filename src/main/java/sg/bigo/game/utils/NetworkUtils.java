/*
 * Reads the connectivity, telephony and Wi-Fi system services and turns what they report into
 * short strings. Each method falls back to an empty string when a service or a value is missing,
 * so callers can append the result without null checks.
 */
package sg.bigo.game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network facts reported with the client info.
 */
public class NetworkUtils {

    /**
     * "" without a connection, ",w" on Wi-Fi, and ",2", ",3" or ",4" by mobile generation
     * (newer generations count as ",4").
     */
    public static String getNetworkTypeKey(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi is checked before the subtype, which is only sorted into mobile generations.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ",w";
        }
        // Subtypes not named here fall to the default, e.g. NETWORK_TYPE_LTE gives ",4" and so
        // does NETWORK_TYPE_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return ",2";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return ",3";
            default:
                return ",4";
        }
    }

    /**
     * Operator numeric code (MCC + MNC) of the registered network; empty when unknown.
     */
    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, or when the operator is null, the result is empty.
        String op = tm != null ? tm.getNetworkOperator() : null;
        return op == null ? "" : op;
    }

    /**
     * SSID of the connected Wi-Fi without the surrounding quotes; empty when there is none.
     */
    public static String getWifiSsid(Context context) {
        // The Wi-Fi service is taken from the application context, not from whatever context the
        // caller passed.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info;
        // getConnectionInfo can throw SecurityException when the app may not read Wi-Fi state;
        // this is reported as no SSID.
        try {
            info = wm != null ? wm.getConnectionInfo() : null;
        } catch (SecurityException e) {
            return "";
        }
        String ssid = info != null ? info.getSSID() : null;
        // The platform reports UNKNOWN_SSID when it cannot or will not give the name, so that also
        // gives "".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The platform quotes readable names, e.g. "home" in quotes becomes home. The length check
        // keeps a lone quote character, which both starts and ends with a quote, from reaching
        // substring(1, 0), which would throw.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
