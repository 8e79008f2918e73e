/*
 * Reply to PkNameReq: seqId, resCode, then a map from game id to PkNameGroup, where each group is
 * itself a map from order to name. ProtoEncoder is given PkNameGroup.class as the Marshallable for
 * each value, both when writing and when reading.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/** Answer to {@link PkNameReq}: a name group per game id. */
public class PkNameRes implements IProtocol {
    public static final int URI = 43434;

    public int seqId;
    public int resCode;
    /**
     * Never null; unmarshall fills this instance in place.
     */
    public Map<Integer, PkNameGroup> nameGroups = new HashMap<>();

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
    public int size() {
        // Two ints plus the map, which counts every group's names.
        return 8 + ProtoEncoder.calcMarshallSize(nameGroups);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoEncoder.marshall(out, nameGroups, PkNameGroup.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            // Values are read as PkNameGroup because of the class passed here.
            ProtoEncoder.unMarshall(in, nameGroups, Integer.class, PkNameGroup.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PkNameRes{seqId=" + seqId + ", resCode=" + resCode + ", nameGroups=" + nameGroups + '}';
    }
}
