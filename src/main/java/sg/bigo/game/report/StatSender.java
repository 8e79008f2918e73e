/*
 * Sends a statistics event at once when DebugConfig.DEBUG is set, and otherwise queues it, both
 * through the BLiveStatisConfig singleton.
 */
package sg.bigo.game.report;

import java.util.Map;

import sg.bigo.game.utils.DebugConfig;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;

public class StatSender {

    public static void sendReport(String eventId, Map<String, String> params) {
        if (DebugConfig.DEBUG) {
            BLiveStatisConfig.getInstance().sendEvent(eventId, params);
        } else {
            BLiveStatisConfig.getInstance().queueEvent(eventId, params);
        }

    }
}
