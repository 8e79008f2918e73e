// Stand-in for the Bigo network SDK's NetworkReceiver (watches the device's connectivity and tells listeners).
package sg.bigo.sdk.network.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.svcapi.LinkdNetListener;

public final class NetworkReceiver extends BroadcastReceiver {

    private static final NetworkReceiver INSTANCE = new NetworkReceiver();

    private final List<LinkdNetListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;
    private Boolean lastAvailable;

    private NetworkReceiver() {
    }

    public static NetworkReceiver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context) {
        if (registered || context == null) {
            return;
        }
        registered = true;
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(LinkdNetListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LinkdNetListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        synchronized (this) {
            if (lastAvailable != null && lastAvailable == available) {
                return;
            }
            lastAvailable = available;
        }
        for (LinkdNetListener l : listeners) {
            l.onNetworkChanged(available);
        }
    }
}
