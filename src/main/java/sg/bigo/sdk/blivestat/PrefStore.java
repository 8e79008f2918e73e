package sg.bigo.sdk.blivestat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sg.bigo.sdk.blivestat.base.generalstat.BigoCommonEvent;
import sg.bigo.sdk.blivestat.log.StatLogger;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * The stats SDK's preferences: plain strings, the device id, and the pending events of a
 * collector (kept per app key, in their wire form) so they survive until they are sent.
 */
public final class PrefStore {

    private static final String PREFS_NAME = "blivestat_prefs";
    private static final String KEY_EVENTS = "pending_events_";
    private static final String KEY_DEVICE_ID = "device_id";

    private PrefStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** A null value removes the key. */
    public static void putString(Context context, String value, String key) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /** A random id made on first use and kept from then on. */
    public static synchronized String getDeviceId(Context context) {
        String id = getString(context, KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    public static void saveEvents(Context context, List<BigoCommonEvent> events, String appKey) {
        if (context == null) {
            return;
        }
        ByteBuffer bb = ByteBuffer.allocate(ProtoEncoder.calcMarshallSize(events)).order(ByteOrder.LITTLE_ENDIAN);
        ProtoEncoder.marshall(bb, events, BigoCommonEvent.class);
        putString(context, Base64.encodeToString(bb.array(), Base64.NO_WRAP), KEY_EVENTS + appKey);
    }

    /** The events saveEvents kept and that were not cleared since; empty when there are none. */
    public static List<BigoCommonEvent> loadEvents(Context context, String appKey) {
        List<BigoCommonEvent> events = new ArrayList<>();
        String saved = getString(context, KEY_EVENTS + appKey);
        if (TextUtils.isEmpty(saved)) {
            return events;
        }
        try {
            ByteBuffer bb = ByteBuffer.wrap(Base64.decode(saved, Base64.NO_WRAP)).order(ByteOrder.LITTLE_ENDIAN);
            ProtoEncoder.unMarshall(bb, events, BigoCommonEvent.class);
        } catch (Exception e) {
            StatLogger.error("BLiveStatisSDK", "loadEvents failed: " + e.getMessage());
            events.clear();
        }
        return events;
    }

    public static void clearEvents(Context context, String appKey) {
        if (context == null) {
            return;
        }
        putString(context, null, KEY_EVENTS + appKey);
    }
}
