/*
 * A reply is laid out as seqId, then resCode, then the profile map through ProtoEncoder.
 * unmarshall reads it with Integer keys and UserExtraInfo values. UserInfoManager uses the map
 * only when resCode is 200.
 */
package sg.bigo.game.usersystem.info.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * The profiles asked for by {@link GetUserInfoReq}, keyed by uid. resCode 200 is success.
 */
public class GetUserInfoRes implements IProtocol {
    public static final int URI = 25002;

    public int seqId;
    public int resCode;
    public Map<Integer, UserExtraInfo> infos = new HashMap<>();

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
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoEncoder.marshall(out, infos, UserExtraInfo.class);
        return out;
    }

    @Override
    public int size() {
        // The 8 fixed bytes are the two ints, seqId and resCode; the map adds its own encoded
        // size.
        return 8 + ProtoEncoder.calcMarshallSize(infos);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            // Entries are added to the map that already exists; for a new reply object that map
            // starts empty.
            ProtoEncoder.unMarshall(in, infos, Integer.class, UserExtraInfo.class);
        } catch (BufferUnderflowException e) {
            // A reply cut short becomes InvalidProtocolData, not an unchecked underflow.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "GetUserInfoRes{seqId=" + seqId + ",resCode=" + resCode + ",infos=" + infos + "}";
    }
}
