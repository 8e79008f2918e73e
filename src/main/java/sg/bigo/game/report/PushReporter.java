/*
 * Turns a push notification event into one statistics event. It adds fixed txt_type and deeplink
 * values and a flag for whether the app UI is in the foreground.
 */
package sg.bigo.game.report;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.sdk.push.PushPayload;

public class PushReporter {

    public static void reportPush(String event, int pushType, PushPayload data) {
        // A null payload sends empty msg_type and seqid rather than failing; pushType is always
        // converted to a string.
        sendPushEvent(event, data == null ? "" : String.valueOf(data.msgType),
                data == null ? "" : String.valueOf(data.getMsgSeq()),
                String.valueOf(pushType));
    }

    public static void sendPushEvent(String event, String msgType, String seqId, String pushType) {
        Map<String, String> param = new HashMap<>();
        param.put("event", event);
        param.put("msg_type", msgType);
        param.put("seqid", seqId);
        param.put("push_type", pushType);
        // Read when the event is sent: "1" unless AppContext reports the app as in the background.
        param.put("uialive", AppContext.isInBackground() ? "0" : "1");
        param.put("txt_type", "0");
        param.put("deeplink", "NULL");

        BLiveStatisConfig.getInstance().sendEvent("0112001", param);
    }
}
