// Stand-in for the Bigo network SDK's DeviceIdUtils (a stable id for this install).
package sg.bigo.sdk.network.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdUtils {

    private static final String PREFS = "network_device_id";
    private static final String KEY = "device_id";

    private DeviceIdUtils() {
    }

    /** Made once per install and kept in the app's preferences. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
