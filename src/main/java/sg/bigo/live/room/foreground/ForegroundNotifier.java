/*
 * Keeps a Listener and a Handler on the main looper for use within this package. It registers one
 * ImportTask receiver, built with this notifier, for the room controller's notify-foreground and
 * notify-background actions.
 */
package sg.bigo.live.room.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.live.room.RoomController;
import sg.bigo.live.room.RoomEnvironment;

/**
 * Listens for the room controller's foreground and background broadcasts.
 */

public class ForegroundNotifier {
    private boolean registered;
    private BroadcastReceiver receiver = new ImportTask(this);

    Listener listener;
    Handler handler;

    public ForegroundNotifier(Listener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Registers the receiver once.
     *
     * @param context context used to register the receiver
     */
    public void register(Context context) {
        // registered is set only after registerReceiver returns, so a registration that throws can
        // be tried again. The context is not null-checked here, so a null context throws.
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getRoomManager().getNotifyForegroundAction());
            intentFilter.addAction(getRoomManager().getNotifyBackgroundAction());
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    final RoomController getRoomManager() {
        return RoomEnvironment.getInstance().getRoomController();
    }

    public interface Listener {
        void onChanged(int type);
    }
}
