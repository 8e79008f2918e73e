/*
 * Background job queued after each connectivity broadcast; it refreshes the shared network state
 * through NetworkUtils and keeps a reference to the receiver that queued it.
 */
package sg.bigo.framework.network;

import sg.bigo.common.NetworkUtils;

class ConnectivityTask implements Runnable {
    final ConnectivityReceiver receiver;

    ConnectivityTask(ConnectivityReceiver connectivityReceiver) {
        this.receiver = connectivityReceiver;
    }

    @Override
    public void run() {
        NetworkUtils.updateNetworkState();
    }
}
