/*
 * Turns the app background and foreground broadcasts into setForeground calls on the login, media
 * and room stat reporters: false for background, true for foreground.
 */
package sg.bigo.live.room.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.bigo.live.room.Config;
import sg.bigo.live.room.stat.LoginStatReporter;
import sg.bigo.live.room.stat.MediaStatReporter;
import sg.bigo.live.room.stat.RoomStatReporter;
import sg.bigo.log.Logger;

/**
 * Forwards the app's foreground and background broadcasts to the stat reporters.
 */
class ForegroundReceiver extends BroadcastReceiver {
    final AppForegroundObserver owner;

    ForegroundReceiver(AppForegroundObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info(Config.TAG,
                "AppForegroundObserver onReceive: " + action);

        // equals is called on the controller's action string, so an intent without an action
        // matches neither branch instead of throwing. Any other action is only logged.
        if (owner.getRoomManager().getAppBackgroundAction().equals(action)) {
            LoginStatReporter.getInstance().setForeground(false);
            MediaStatReporter.getInstance().setForeground(false);
            RoomStatReporter.getInstance().setForeground(false);
        } else if (owner.getRoomManager().getAppForegroundAction().equals(action)) {
            LoginStatReporter.getInstance().setForeground(true);
            MediaStatReporter.getInstance().setForeground(true);
            RoomStatReporter.getInstance().setForeground(true);
        }
    }
}
