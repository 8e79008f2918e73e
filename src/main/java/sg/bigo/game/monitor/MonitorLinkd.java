/*
 * Receives the linkd busy-status local broadcast and forwards it to BusyMonitorCenter as a
 * boolean.
 */
package sg.bigo.game.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.bigo.common.AppContext;
import sg.bigo.log.Logger;

public class MonitorLinkd extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the value 1 means busy; a missing extra reads as 0, so it clears the flag like any
        // other value.
        int linkdStat = intent.getIntExtra("key_linkd_busy_stat", 0);
        boolean isBusy = linkdStat == 1;
        BusyMonitorCenter.getInstance().setLinkdBusy(isBusy);
        if (AppContext.isDebug()) {
            Logger.info("BusyMonitorCenter", "action:" + intent.getAction() + ", linkd stat:" + linkdStat + ", is busy:" + isBusy);
        }
    }
}
