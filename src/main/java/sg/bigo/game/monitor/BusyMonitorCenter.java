/*
 * Derives one process-wide busy flag from network, Wi-Fi, HTTP and linkd signals and tells
 * observers when it flips. Building the single instance registers a connectivity receiver and a
 * local linkd-status receiver. Those receivers and OkHttpCheckTask feed the package-private
 * setters. Each setter ignores a repeated value and otherwise recomputes busy. Only a real change
 * of busy copies state into the shared BusyMonitorData and fires DataChangeNotifier.
 */
package sg.bigo.game.monitor;

import android.content.IntentFilter;

import okhttp3.EventListener;

import sg.bigo.common.AppContext;
import sg.bigo.common.ReceiverUtils;
import sg.bigo.game.monitor.data.BusyMonitorData;
import sg.bigo.game.monitor.observer.DataChangeNotifier;
import sg.bigo.log.Logger;

/**
 * @function 总监听器关键数据中心
 */
public final class BusyMonitorCenter {

    private static BusyMonitorCenter instance;

    /**
     * Created lazily on first call, which is also when both broadcast receivers get registered;
     * the receivers themselves call back into this method.
     */
    public static BusyMonitorCenter getInstance() {
        if (instance == null) {
            synchronized (BusyMonitorCenter.class) {
                if (instance == null) {
                    instance = new BusyMonitorCenter();
                }
            }
        }
        return instance;
    }

    private final BusyMonitorData busyData = new BusyMonitorData();
    private final OkHttpTrafficListener okHttpListener = new OkHttpTrafficListener();
    private final MonitorHelper helper = new MonitorHelper();
    private final DataChangeNotifier notifier = new DataChangeNotifier();

    /**
     * The inputs and busy all start false, although computeBusy would give true for these inputs,
     * so observers hear nothing until some setter changes an input.
     */
    private boolean httpSlow;
    private boolean linkdBusy;
    private boolean networkAvailable;
    private boolean wifiConnected;
    private boolean appBusy;
    private boolean busy;
    private boolean background;

    private BusyMonitorCenter() {
        NetworkBroadcastReceiver networkReceiver = new NetworkBroadcastReceiver();
        ReceiverUtils.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        MonitorLinkd linkdReceiver = new MonitorLinkd();
        ReceiverUtils.registerLocalReceiver(linkdReceiver, new IntentFilter("sg.bigo.happycrush.action.LINKD_BUSY_STAT"));
    }

    void setHttpSlow(boolean h) {
        if (httpSlow == h) {
            return;
        }
        httpSlow = h;
        updateBusyState();
    }

    void setLinkdBusy(boolean l) {
        if (linkdBusy == l) {
            return;
        }
        linkdBusy = l;
        updateBusyState();
    }

    void setNetworkAvailable(boolean n) {
        if (networkAvailable == n) {
            return;
        }
        networkAvailable = n;
        updateBusyState();
    }

    void setWifiConnected(boolean w) {
        if (wifiConnected == w) {
            return;
        }
        wifiConnected = w;
        updateBusyState();
    }

    /**
     * Example: network up, Wi-Fi connected and nothing slow gives false; if busy was true, one
     * notification goes out, and a repeat of the same result sends none.
     */
    private void updateBusyState() {
        boolean b = computeBusy();
        if (busy == b) {
            return;
        }
        busy = b;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        busyData.isBusy = busy;
        busyData.isBackground = background;
        notifier.notifyDataChanged();
        if (AppContext.isDebug()) {
            Logger.debug("BusyMonitorCenter", "changeState = " + busyData);
        }
    }

    /**
     * Lost network forces busy whatever the other flags say; with network, any one of no Wi-Fi,
     * slow HTTP, busy linkd or appBusy is enough.
     */
    private boolean computeBusy() {
        if (!networkAvailable) {
            return true;
        }
        return !wifiConnected || httpSlow || linkdBusy || appBusy;
    }

    public EventListener getOkHttpListener() {
        return okHttpListener;
    }

}
