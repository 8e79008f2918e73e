/*
 * Wire message for an auth-token request, with URI 527389 and fields appId, seqId, data and
 * signature. marshall and unmarshall must use the same field order. size must equal the number of
 * bytes marshall writes.
 */
package sg.bigo.game.web.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GetAuthTokenReq implements IProtocol {
    public int appId;
    public int seqId;
    public String data;
    public String signature;

    @Override
    public int uri() {
        return 527389;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int size() {
        // 8 counts the two 4-byte ints, appId and seqId. Each string adds ProtoEncoder.sizeOf for
        // its encoded form.
        return 8 + ProtoEncoder.sizeOf(data) + ProtoEncoder.sizeOf(signature);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appId);
        buffer.putInt(seqId);
        // The strings follow the two ints, and data precedes signature. unmarshall reads them back
        // in exactly this order.
        ProtoEncoder.writeString(buffer, data);
        ProtoEncoder.writeString(buffer, signature);
        return buffer;
    }

    @Override
    public void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            appId = buffer.getInt();
            seqId = buffer.getInt();
            data = ProtoEncoder.readString(buffer);
            signature = ProtoEncoder.readString(buffer);
        } catch (BufferUnderflowException e) {
            // A truncated buffer surfaces as InvalidProtocolData rather than as a raw
            // BufferUnderflowException.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PCS_GetAuthToken{" +
                "appId=" + appId +
                ",seqId=" + seqId +
                ",data=" + data +
                ",signature=" + signature +
                '}';
    }
}
