// Stand-in for the Bigo common library's ReceiverUtils (system and in-app broadcast receivers).
package sg.bigo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

public final class ReceiverUtils {
    private ReceiverUtils() {
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = AppContext.getContext();
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Receives broadcasts sent inside the app through LocalBroadcastManager. */
    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(receiver, filter);
    }
}
