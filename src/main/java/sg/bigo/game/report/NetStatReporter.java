/*
 * Builds parameter maps for in-room network quality events and panel visibility events, then
 * passes them to the inherited report method. The network state and failure events share one event
 * id and differ only by the added reason key. The panel shown and hidden events share another id
 * and are told apart by is_show.
 */
package sg.bigo.game.report;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import sg.bigo.game.stat.BaseStatReporter;

public class NetStatReporter extends BaseStatReporter {

    //in room
    public static void reportNetState(boolean isNetworkAvailable, int rtt, int skipSeq, int normalSeq, long roomid) {
        Map<String, String> params = new ArrayMap<>();
        // Booleans are sent as the strings "1" and "0", since every parameter value is a string.
        params.put("net_conn", isNetworkAvailable ? "1" : "0");
        params.put("rtt", String.valueOf(rtt));
        params.put("skip_req", String.valueOf(skipSeq));
        params.put("normal_req", String.valueOf(normalSeq));
        params.put("room_id", String.valueOf(roomid));
        report("050101100", params);
    }

    //in room
    public static void reportNetFailure(boolean isNetworkAvailable, int rtt, int skipSeq, int normalSeq, String reason, long roomid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("net_conn", isNetworkAvailable ? "1" : "0");
        params.put("rtt", String.valueOf(rtt));
        params.put("skip_req", String.valueOf(skipSeq));
        params.put("normal_req", String.valueOf(normalSeq));
        // The reason is stored exactly as given, with no check.
        params.put("reason", reason);
        params.put("room_id", String.valueOf(roomid));

        report("050101100", params);
    }

    public static void reportPanelShown() {
        Map<String, String> params = new ArrayMap<>();
        params.put("is_show", "1");
        report("050101101", params);
    }

    public static void reportPanelHidden(boolean hasSelect) {
        Map<String, String> params = new ArrayMap<>();
        params.put("is_show", "0");
        // Only the hidden event carries select; the shown event sends is_show alone.
        params.put("select", hasSelect ? "1" : "0");
        report("050101101", params);
    }
}
