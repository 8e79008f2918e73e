/*
 * Posts notifications through NotificationManagerCompat with the app context and records each id
 * in a set guarded by its own lock. cancelAll takes a copy of the set and empties it, then cancels
 * those ids outside the lock, so an id posted during that loop stays recorded for the next call.
 */
package sg.bigo.game.push;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.HashSet;
import java.util.Set;

import sg.bigo.common.AppContext;

/**
 * Posts the app's own notifications and remembers their ids, so cancelAll removes exactly those.
 */
public class PushNotificationManager {
    private static final InviteHolderProvider HOLDER = new InviteHolderProvider();

    /**
     * Ids posted since the last cancelAll; a repeated id is kept once, and one cancelled elsewhere
     * stays here until then.
     */
    private final Set<Integer> postedIds = new HashSet<>();

    public static PushNotificationManager getInstance() {
        return (PushNotificationManager) HOLDER.getCachedValue();
    }

    PushNotificationManager() {
    }

    public NotificationCompat.Builder newBuilder(String channelId) {
        return new NotificationCompat.Builder(context(), channelId);
    }

    public void notify(int id, Notification notification) {
        synchronized (postedIds) {
            postedIds.add(id);
        }
        NotificationManagerCompat.from(context()).notify(id, notification);
    }

    public void cancelAll() {
        Integer[] ids;
        synchronized (postedIds) {
            // Copying and clearing under the lock lets the cancel calls run without holding it.
            ids = postedIds.toArray(new Integer[0]);
            postedIds.clear();
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context());
        for (Integer id : ids) {
            manager.cancel(id);
        }
    }

    private static Context context() {
        return AppContext.getContext();
    }
}
