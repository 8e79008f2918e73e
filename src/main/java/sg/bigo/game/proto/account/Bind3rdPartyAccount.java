/*
 * Holds a request with four int fields and a token string, and converts it to and from the
 * protocol's binary layout. marshall and unmarshall both use the order appId, uid, seqId, type,
 * token, which is not the declaration order, so the two methods must change together. seq and
 * setSeq let the protocol layer read and stamp seqId.
 */
package sg.bigo.game.proto.account;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class Bind3rdPartyAccount implements IProtocol {
    public int seqId;
    public int appId;
    public int uid;
    public int type;
    public String token;

    @Override
    public int size() {
        // Four 4-byte ints plus the encoded size of token as computed by ProtoEncoder; it must
        // match exactly what marshall writes.
        return 4 * 4 + ProtoEncoder.calcMarshallSize(token);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(uid);
        out.putInt(seqId);
        out.putInt(type);
        ProtoEncoder.marshall(out, token);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            uid = in.getInt();
            seqId = in.getInt();
            type = in.getInt();
            token = ProtoEncoder.unMarshallShortString(in);
        } catch (BufferUnderflowException e) {
            // A buffer that is too short is reported as InvalidProtocolData, and fields read
            // before the underflow keep their new values.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        // uid is printed as unsigned, so a uid of -1 shows as 4294967295.
        return "PCS_Bind3rdPartyAccount{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", uid=" + (uid & 0xFFFFFFFFL) +
                ", type=" + type +
                ", token='" + token + '\'' +
                '}';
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
    public int uri() {
        return 0xf6f1d;
    }
}
