/*
 * Reports network connectivity to web pages as the "setNetworkStatusHandler" JS event.
 * Registration listens for connectivity broadcasts and records the current availability as a
 * baseline. pushNetworkStatus sends an event only when availability differs from the last recorded
 * value.
 */
package sg.bigo.game.web.bridge.events;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.json.JSONObject;

import sg.bigo.common.AppContext;
import sg.bigo.common.NetworkUtils;
import sg.bigo.web.jsbridge.core.BaseJsEvent;
import sg.bigo.web.jsbridge.utils.JsonUtils;

public class NetworkStatusHandler extends BaseJsEvent {
    // Last reported state, so the page is only notified on real changes
    private static boolean lastNetworkStatus;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public String getEventName() {
        return "setNetworkStatusHandler";
    }

    final void pushNetworkStatus() {
        boolean currentStatus = NetworkUtils.isNetworkAvailable();
        // Repeated reports of the same availability are dropped. The field is static, so the
        // baseline is shared by all instances of this handler.
        if (currentStatus == lastNetworkStatus) {
            return;
        }
        lastNetworkStatus = currentStatus;

        JSONObject parameters = new JSONObject();
        JsonUtils.putBoolean(parameters, "networkStatus", lastNetworkStatus);
        // networkType is 0 whenever the network is unavailable. Going offline, for example, sends
        // {networkStatus: false, networkType: 0}.
        JsonUtils.putInt(parameters, "networkType", lastNetworkStatus ? NetworkUtils.getNetworkType() : 0);

        sendEvent(parameters);
    }

    @Override
    public void onRegister() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        AppContext.getContext().registerReceiver(networkReceiver, intentFilter);
        // Because the baseline is seeded here, a later check that finds the same state sends
        // nothing. Only a real change is pushed.
        lastNetworkStatus = NetworkUtils.isNetworkAvailable();
    }

    @Override
    public void onUnregister() {
        AppContext.getContext().unregisterReceiver(networkReceiver);
    }
}
