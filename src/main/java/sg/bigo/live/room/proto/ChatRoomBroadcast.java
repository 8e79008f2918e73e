/*
 * Encodes and decodes a chat-room broadcast push made of a sender uid, a sequence number, a room
 * id, an original URI and an opaque byte payload, in that order on the wire. marshall and
 * unmarshall walk the same field order. size must agree with that order so callers can allocate
 * the buffer before marshalling.
 */
package sg.bigo.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.ProtoPush;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class ChatRoomBroadcast implements ProtoPush {

    public long roomId;
    public int oriUri;
    public int seqId;
    public int fromUid;
    public byte[] payload;
    
    @Override
    public int uri() {
        return 0x1389;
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
        // The four fixed fields take 4 + 4 + 8 + 4 = 20 bytes, and the payload adds whatever
        // ProtoEncoder reports for its length-prefixed form.
        return 4 + 4 + 8 + 4 + ProtoEncoder.calcByteArraySize(payload);
    }

    @Override
    public int oriUri() {
        return oriUri;
    }
    
    @Override
    public String toString() {
        return "PChatRoomBroadcastReq{" +
                "fromUid="+fromUid +
                ",seqId="+seqId+
                ",roomId="+roomId+
                ",oriUri="+oriUri+
                ",payload="+payload+
                "}";
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(fromUid);
        buf.putInt(seqId);
        buf.putLong(roomId);
        buf.putInt(oriUri);
        ProtoEncoder.marshallByteArray(buf, payload);
        return buf;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            fromUid = in.getInt();
            seqId = in.getInt();
            roomId = in.getLong();
            oriUri = in.getInt();
            payload = ProtoEncoder.unMarshallByteArray(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
