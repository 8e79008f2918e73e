/*
 * Request for start information about one level. It holds three ints (seqId, appId, level),
 * written and read in that order, 12 bytes in all. Its fields line up with the first three fields
 * of GetStartInfoRes.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetStartInfoReq implements IProtocol {

    public int seqId;
    public int appId;
    public int level;

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int i) {
        this.seqId = i;
    }

    @Override
    public int uri() {
        return 49322;
    }

    @Override
    public int size() {
        return 4 + 4 + 4;
    }

    @Override
    public String toString() {
        return "PCS_GetStartInfoReq{" + "seqId=" + seqId + ",appId=" + appId + ",level=" + level + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(appId);
        out.putInt(level);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            appId = in.getInt();
            level = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
