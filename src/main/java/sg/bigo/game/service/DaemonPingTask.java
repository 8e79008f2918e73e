/*
 * Pings the daemon every 15 seconds on the UI thread while the proxy exists and its binder is
 * alive. A null proxy, a dead binder or a RemoteException skips the re-post, which ends the chain
 * until a new connection starts another.
 */
package sg.bigo.game.service;

import android.os.RemoteException;
import android.util.Log;

import sg.bigo.common.UiThreadUtils;

class DaemonPingTask implements Runnable {
    final DaemonConnection connection;

    DaemonPingTask(DaemonConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (this.connection.client.daemon != null && this.connection.client.daemon.asBinder().isBinderAlive()) {
            try {
                this.connection.client.daemon.ping();
                Log.i("FakeDaemonClient", "ping from fake client");
                // Clearing any queued copy first keeps this runnable from being pending twice.
                UiThreadUtils.removeCallbacks(this);
                UiThreadUtils.postDelayed(this, 15000);
            } catch (RemoteException e) {
                Log.e("FakeDaemonClient", "fake client ping err!");
                Log.e("FakeDaemonClient", Log.getStackTraceString(e));
            }
        }
    }
}
