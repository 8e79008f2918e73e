/*
 * Holds the batch header and its events and turns them to and from bytes. size, marshall and
 * unmarshall must walk the same fields in the same order, because the buffer is sized from size
 * and read back by unmarshall. A subclass appends its own fields after the events.
 */
package sg.bigo.sdk.blivestat.base.generalstat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.sdk.blivestat.info.BaseStaticsInfo;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * A batch of events sent in one upload, with the app and device it comes from. Wire form: appkey
 * (4 bytes), ver, channel, deviceId, os, os_version, model, net, session_id, then the events.
 */
public abstract class AbstractCommonStats extends BaseStaticsInfo {

    public int appkey;
    public String ver;
    public String channel;
    public String deviceId;
    public String os;
    public String os_version;
    public String model;
    public String net;
    public String session_id;
    public List<BigoCommonEvent> events;

    /** The stats batch kind of the app type; every app type sends IndigoCommonStats. */
    public static AbstractCommonStats getInstance(int appType) {
        // appType is stored only as appkey and does not pick the class.
        AbstractCommonStats stats = new IndigoCommonStats();
        stats.appkey = appType;
        return stats;
    }

    @Override
    public int size() {
        // The leading 4 is appkey's int; every other term is the encoded size of the field that
        // marshall writes in the same place.
        return 4 + ProtoEncoder.calcMarshallSize(ver) + ProtoEncoder.calcMarshallSize(channel)
                + ProtoEncoder.calcMarshallSize(deviceId) + ProtoEncoder.calcMarshallSize(os)
                + ProtoEncoder.calcMarshallSize(os_version) + ProtoEncoder.calcMarshallSize(model)
                + ProtoEncoder.calcMarshallSize(net) + ProtoEncoder.calcMarshallSize(session_id)
                + ProtoEncoder.calcMarshallSize(events);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // The byte order is whatever the caller set on the buffer; reading back needs that same
        // order.
        out.putInt(appkey);
        ProtoEncoder.marshall(out, ver);
        ProtoEncoder.marshall(out, channel);
        ProtoEncoder.marshall(out, deviceId);
        ProtoEncoder.marshall(out, os);
        ProtoEncoder.marshall(out, os_version);
        ProtoEncoder.marshall(out, model);
        ProtoEncoder.marshall(out, net);
        ProtoEncoder.marshall(out, session_id);
        ProtoEncoder.marshall(out, events, BigoCommonEvent.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        appkey = in.getInt();
        // Strings written by marshall(String) are read back with unMarshallShortString, in the
        // order they were written.
        ver = ProtoEncoder.unMarshallShortString(in);
        channel = ProtoEncoder.unMarshallShortString(in);
        deviceId = ProtoEncoder.unMarshallShortString(in);
        os = ProtoEncoder.unMarshallShortString(in);
        os_version = ProtoEncoder.unMarshallShortString(in);
        model = ProtoEncoder.unMarshallShortString(in);
        net = ProtoEncoder.unMarshallShortString(in);
        session_id = ProtoEncoder.unMarshallShortString(in);
        // A fresh list keeps an object that is reused from carrying over earlier events.
        events = new ArrayList<>();
        ProtoEncoder.unMarshall(in, events, BigoCommonEvent.class);
    }
}
