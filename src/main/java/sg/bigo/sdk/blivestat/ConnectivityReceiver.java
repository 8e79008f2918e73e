package sg.bigo.sdk.blivestat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.bigo.sdk.blivestat.util.DeviceInfo;
import sg.bigo.sdk.blivestat.util.NetworkUtils;

/**
 * Follows the network for the sender. When the network type changes, the events pending in the
 * collector go out before the next one is taken; when a network is there, what is cached is sent.
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final StatHttpSender sender;
    private int lastNetworkType = -1;

    ConnectivityReceiver(StatHttpSender sender) {
        this.sender = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtils.getNetworkType(context);
        if (lastNetworkType != -1 && type != lastNetworkType) {
            DeviceInfo.requestFlush();
        }
        lastNetworkType = type;
        sender.networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (sender.networkAvailable) {
            TaskScheduler.execute(new RetryTask(sender));
        }
    }
}
