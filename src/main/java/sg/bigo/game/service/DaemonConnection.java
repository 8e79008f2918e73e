/*
 * Connection used by the daemon bind: on connect it stores the IDaemonService proxy in the shared
 * DaemonClient and starts the ping loop 15 seconds later. Disconnect only logs and leaves
 * client.daemon set, so the isBinderAlive check in DaemonPingTask is what halts pinging.
 */
package sg.bigo.game.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.entframework.daemon.IDaemonService;

class DaemonConnection implements ServiceConnection {
    final DaemonClient client;

    DaemonConnection(DaemonClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("FakeDaemonClient", "connected");
        this.client.daemon = IDaemonService.Stub.asInterface(service);
        UiThreadUtils.postDelayed(new DaemonPingTask(this), 15000);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e("FakeDaemonClient", "fake client disconnected!");
    }
}
