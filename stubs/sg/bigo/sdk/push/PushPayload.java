// Stand-in for the Bigo push SDK's payload: one push message as the SDK hands it over, a JSON object.
package sg.bigo.sdk.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayload {
    public int msgType;
    public String title;
    public String content;
    public String deepLink;
    public String reserved;
    private int msgSeq;

    /**
     * Reads {"msg_type":int, "seq":int, "title":..., "content":..., "deeplink":..., "reserved":...};
     * null when the text is no JSON object.
     */
    public static PushPayload parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            PushPayload payload = new PushPayload();
            payload.msgType = json.optInt("msg_type");
            payload.msgSeq = json.optInt("seq");
            payload.title = json.optString("title", null);
            payload.content = json.optString("content", null);
            payload.deepLink = json.optString("deeplink", null);
            payload.reserved = json.optString("reserved", null);
            return payload;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getMsgSeq() {
        return msgSeq;
    }

    @Override
    public String toString() {
        return "PushPayload{msgType=" + msgType + ", seq=" + msgSeq + ", title=" + title + ", deepLink=" + deepLink + '}';
    }
}
