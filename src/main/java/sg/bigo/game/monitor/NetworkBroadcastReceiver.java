/*
 * On each connectivity-change broadcast, re-queries NetworkUtils instead of reading the intent,
 * and pushes network and Wi-Fi state into BusyMonitorCenter.
 */
package sg.bigo.game.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.bigo.common.AppContext;
import sg.bigo.common.NetworkUtils;
import sg.bigo.log.Logger;

public final class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppContext.isDebug()) {
            Logger.info("BusyMonitorCenter", "网络是否可用 = " + NetworkUtils.isNetworkAvailable());
        }
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
        BusyMonitorCenter.getInstance().setNetworkAvailable(isNetworkAvailable);
        // While offline, Wi-Fi keeps its last value because computeBusy already reports busy;
        // since network is set first, observers can see two changes in a row.
        if (!isNetworkAvailable) {
            return;
        }
        boolean isWifiConnected = NetworkUtils.isWifiConnected();
        BusyMonitorCenter.getInstance().setWifiConnected(isWifiConnected);
    }
}
