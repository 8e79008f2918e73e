/*
 * A request is written as seqId (int), then the uid list through ProtoEncoder, then flags (long).
 * unmarshall reads the fields back in that same order. A short buffer raises InvalidProtocolData
 * instead of BufferUnderflowException.
 */
package sg.bigo.game.usersystem.info.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * Asks the server for the profiles of the given uids. Answered by {@link GetUserInfoRes}.
 */
public class GetUserInfoReq implements IProtocol {
    public static final int URI = 24746;

    public int seqId;
    public List<Integer> uids = new ArrayList<>();
    /** Caller-chosen request flags, passed to the server as they are. */
    public long flags;

    @Override
    public int uri() {
        return URI;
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
    public ByteBuffer marshall(ByteBuffer out) {
        // The field order here has to match unmarshall and size, or the server reads the fields at
        // the wrong offsets.
        out.putInt(seqId);
        ProtoEncoder.marshall(out, uids, Integer.class);
        out.putLong(flags);
        return out;
    }

    @Override
    public int size() {
        // The 12 fixed bytes are 4 for seqId and 8 for flags; ProtoEncoder adds the encoded size
        // of the uid list.
        return 12 + ProtoEncoder.calcMarshallSize(uids);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            ProtoEncoder.unMarshall(in, uids, Integer.class);
            flags = in.getLong();
        } catch (BufferUnderflowException e) {
            // Wrapping the underflow gives callers one exception type for every truncated packet.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "GetUserInfoReq{seqId=" + seqId + ",uids=" + uids + ",flags=" + flags + "}";
    }
}
