/*
 * Sets up networking by applying the HTTP settings from the given config, then registering a
 * receiver for connectivity-change broadcasts.
 */
package sg.bigo.framework.network;

import android.content.IntentFilter;

import sg.bigo.common.ReceiverUtils;
import sg.bigo.framework.config.HttpConfig;
import sg.bigo.framework.service.http.config.HttpSettings;

public class NetworkMonitor {
    public static void init(HttpConfig config) {
        // A null config skips HttpSettings setup, but the receiver is still registered below.
        if (config != null) {
            HttpSettings.init(config.getRetryConfig(), config.getHttpClient(), config.isEnabled());
        }
        ReceiverUtils.registerReceiver(new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
