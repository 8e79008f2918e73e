/*
 * Request packet asking for broadcast configuration. It carries app id, OS type, client and SDK
 * versions, country code, device model and network type. marshall and unmarshall share one field
 * order, with the two strings between sdkVersion and networkType, and size sums the same widths.
 */
package sg.bigo.live.room.proto;

import java.nio.ByteBuffer;

import sg.bigo.svcapi.ProtoPacket;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GetBroadcastConfig implements ProtoPacket {

    public int appId;
    public int seqId;
    public int osType;
    public int clientVersion;
    public int sdkVersion;
    public String countryCode;
    public String model;
    public int networkType;

    @Override
    public int uri() {
        return 622365;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int size() {
        // Five leading ints and the trailing networkType give 24 fixed bytes, and each string adds
        // its ProtoEncoder-encoded size.
        return 4 + 4 + 4 + 4 + 4 + ProtoEncoder.calcStringSize(countryCode) + ProtoEncoder.calcStringSize(model) + 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(appId);
        buf.putInt(seqId);
        buf.putInt(osType);
        buf.putInt(clientVersion);
        buf.putInt(sdkVersion);
        ProtoEncoder.marshallString(buf, countryCode);
        ProtoEncoder.marshallString(buf, model);
        buf.putInt(networkType);
        return buf;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // There is no try block here, so a short buffer raises BufferUnderflowException directly
        // rather than InvalidProtocolData.
        appId = in.getInt();
        seqId = in.getInt();
        osType = in.getInt();
        clientVersion = in.getInt();
        sdkVersion = in.getInt();
        countryCode = ProtoEncoder.unMarshallString(in);
        model = ProtoEncoder.unMarshallString(in);
        networkType = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_GetBroadcastConfig appId=" + appId + " seqId=" + seqId + " osType=" + osType
            + " clientVer=" + clientVersion + " sdkVer=" + sdkVersion + " countryCode=" + countryCode
            + " model=" + model + " networkType=" + networkType;
    }
}
