// Stand-in for the Bigo common library's AppUtils (package name, local receivers, the app's package prefixes).
package sg.bigo.common;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        ReceiverUtils.registerLocalReceiver(receiver, filter);
    }

    /** The package prefixes that mark the app's own code; kept in the same list as LogFilter's. */
    public static void setPackagePrefixes(String... prefixes) {
        LogFilter.setWhitelist(prefixes);
    }
}
