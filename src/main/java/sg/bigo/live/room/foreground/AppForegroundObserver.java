/*
 * Registers one ForegroundReceiver for the room controller's app-background and app-foreground
 * actions, and unregisters it again. The registered flag pairs the two calls, so a repeated
 * register or unregister does nothing until the other one runs. A null context is ignored by both.
 * The action strings are read from the current RoomController when the filter is built here and
 * again each time the receiver matches an intent.
 */
package sg.bigo.live.room.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import sg.bigo.live.room.RoomController;
import sg.bigo.live.room.RoomEnvironment;
import sg.bigo.log.Logger;

/**
 * Registers and unregisters the receiver for the app's foreground and background broadcasts.
 */

public class AppForegroundObserver {
    private String tag = "AppForegroundObserver";
    private boolean registered = false;
    private BroadcastReceiver receiver = new ForegroundReceiver(this);

    final RoomController getRoomManager() {
        return RoomEnvironment.getInstance().getRoomController();
    }

    public void register(Context context) {
        if (!registered && context != null) {
            Logger.info(tag, "registerAppReceiver");
            registered = true;
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getRoomManager().getAppBackgroundAction());
            intentFilter.addAction(getRoomManager().getAppForegroundAction());
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister(Context context) {
        if (registered && context != null) {
            Logger.info(tag, "unregisterAppReceiver");
            registered = false;
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that this
                // context does not hold, for example one registered through another context. The
                // catch only logs it, and the flag stays cleared.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.error(tag, "unregisterReceiver", e);
            }
        }
    }
}
