/*
 * Implements every NetworkListener callback with an empty body, for code that must pass a listener
 * but ignores start, DNS resolution and failure events.
 */
package sg.bigo.game.network;

import java.net.InetAddress;
import java.util.List;

import sg.bigo.framework.service.http.client.NetworkListener;

public class NoopNetworkListener implements NetworkListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onResolved(String host, List<InetAddress> ip, List<InetAddress> backup) {

    }

    @Override
    public void onFailed(String host, String error) {

    }

    @Override
    public void onFallbackResolved(String host, List<InetAddress> fallbackDns, List<InetAddress> fallbackBackupDns) {

    }
}
