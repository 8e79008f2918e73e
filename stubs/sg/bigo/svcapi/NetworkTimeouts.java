// Stand-in for the Bigo service API's NetworkTimeouts (connect and read timeouts by network type).
package sg.bigo.svcapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Timeouts in milliseconds. Defaults depend on the network type (1 = wifi is fastest); a config
 * map with the keys "connTimeout", "readTimeout" or "dynamicTimeout" overrides them.
 */
public final class NetworkTimeouts {

    private static final Map<String, Integer> sConfig = new HashMap<>();
    private static volatile int sNetworkType;

    private NetworkTimeouts() {
    }

    public static void setNetworkType(int networkType) {
        sNetworkType = networkType;
    }

    public static synchronized void updateConfig(Map<String, Integer> config) {
        if (config != null) {
            sConfig.putAll(config);
        }
    }

    public static int getConnTimeout() {
        return get("connTimeout", sNetworkType == 1 ? 10000 : 15000);
    }

    public static int getReadTimeout() {
        return get("readTimeout", sNetworkType == 1 ? 10000 : 20000);
    }

    /** The wait for one request; half of it when halfDelay. */
    public static int getDynamicTimeout(boolean halfDelay) {
        int timeout = get("dynamicTimeout", sNetworkType == 1 ? 8000 : 12000);
        return halfDelay ? timeout / 2 : timeout;
    }

    private static synchronized int get(String key, int def) {
        Integer v = sConfig.get(key);
        return v != null && v > 0 ? v : def;
    }
}
