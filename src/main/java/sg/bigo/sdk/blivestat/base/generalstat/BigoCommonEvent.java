/*
 * Encodes one event to bytes and decodes it, walking the fields in the same order in size,
 * marshall and unmarshall.
 */
package sg.bigo.sdk.blivestat.base.generalstat;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * One event: its id, when and on which network and page it happened, its parameters, and the
 * extras attached when it is sent. Wire form: event_id, time (8 bytes), net, page, event_info,
 * log_extra.
 */
public class BigoCommonEvent implements Marshallable {

    public String event_id;
    public long time;
    public String net;
    public String page;
    public Map<String, String> event_info;
    public Map<String, String> log_extra;

    @Override
    public int size() {
        // The 8 is the long time; the other terms are the encoded sizes of the fields that
        // marshall writes.
        return ProtoEncoder.calcMarshallSize(event_id) + 8 + ProtoEncoder.calcMarshallSize(net)
                + ProtoEncoder.calcMarshallSize(page) + ProtoEncoder.calcMarshallSize(event_info)
                + ProtoEncoder.calcMarshallSize(log_extra);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoEncoder.marshall(out, event_id);
        out.putLong(time);
        ProtoEncoder.marshall(out, net);
        ProtoEncoder.marshall(out, page);
        // Both maps have String keys and String values.
        ProtoEncoder.marshall(out, event_info, String.class);
        ProtoEncoder.marshall(out, log_extra, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        event_id = ProtoEncoder.unMarshallShortString(in);
        time = in.getLong();
        net = ProtoEncoder.unMarshallShortString(in);
        page = ProtoEncoder.unMarshallShortString(in);
        // The maps are created fresh on every read, so earlier content never mixes in.
        event_info = new HashMap<>();
        ProtoEncoder.unMarshall(in, event_info, String.class, String.class);
        Map<String, String> extra = new HashMap<>();
        ProtoEncoder.unMarshall(in, extra, String.class, String.class);
        // Empty extras on the wire read back as null, while event_info stays an empty map; code
        // that reads log_extra after decoding has to handle null.
        log_extra = extra.isEmpty() ? null : extra;
    }

    @Override
    public String toString() {
        return "BigoCommonEvent{event_id=" + event_id + ", time=" + time + ", net=" + net
                + ", page=" + page + ", event_info=" + event_info + ", log_extra=" + log_extra + "}";
    }
}
