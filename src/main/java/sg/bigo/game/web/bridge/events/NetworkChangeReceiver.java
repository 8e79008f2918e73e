package sg.bigo.game.web.bridge.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each connectivity broadcast to the owning handler, which decides whether the page is told.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkStatusHandler owner;

    NetworkChangeReceiver(NetworkStatusHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.pushNetworkStatus();
    }
}
