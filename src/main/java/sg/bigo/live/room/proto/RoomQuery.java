/*
 * Room query request packet that asks about a room by sid and mode for a list of uids, with client
 * and SDK versions, country code and network type. marshall writes seqId first and orders the
 * fields differently from their declarations. unmarshall reads back in that same order.
 */
package sg.bigo.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.ProtoPacket;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class RoomQuery implements ProtoPacket {

    public short mode;
    public int    sid;
    public int    seqId;
    public List<Integer> uidList = new ArrayList<Integer>();
    /**
     * These defaults are sent unless the caller overrides them.
     */
    public byte version = 3;
    public int clientVersion;
    public int sdkVersion;
    public String countryCode;
    public int netType = 5;

    public RoomQuery() {
    }

    @Override
    public int uri() {
        return 12488;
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
        // The ints, short and byte make 4 + 4 + 2 + 4 + 1 + 4 + 4 = 23 bytes, and the uid list and
        // country code add their encoded sizes.
        return 4 + 4 + 2 + 4 + 1 + 4 + ProtoEncoder.calcListSize(uidList) + ProtoEncoder.calcStringSize(countryCode) + 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(seqId);
        buf.putInt(sid);
        buf.putShort(mode);
        buf.putInt(clientVersion);
        buf.put((byte)version);
        buf.putInt(sdkVersion);
        ProtoEncoder.marshallList(buf, uidList, Integer.class);
        ProtoEncoder.marshallString(buf, countryCode);
        buf.putInt(netType);
        return buf;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            sid = in.getInt();
            mode = in.getShort();
            clientVersion = in.getInt();
            version = in.get();
            sdkVersion = in.getInt();
            ProtoEncoder.unMarshallList(in, uidList, Integer.class);
            // The last two fields are optional on decode. If the buffer ends after the uid list,
            // countryCode stays as it was and netType keeps its value, which is 5 by default.
            if (in.remaining() > 0) {
                countryCode = ProtoEncoder.unMarshallString(in);
            }
            if (in.remaining() > 0) {
                netType = in.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
