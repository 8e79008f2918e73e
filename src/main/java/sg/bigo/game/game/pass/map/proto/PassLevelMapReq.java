/*
 * Request for level map entries carrying seqId, an index and a page size. The three ints are
 * written and read in that order, 12 bytes in all. The matching reply, PassLevelMapRes, returns
 * PassLevelMapItem objects, each with its own index.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class PassLevelMapReq implements IProtocol {

    public int seqId;
    public int index;
    public int pageSize;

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
        return 36266;
    }

    @Override
    public int size() {
        return 4 + 4 + 4;
    }

    @Override
    public String toString() {
        return "PCS_CurshPassLevelMapReq{" + "seqId=" + seqId + ",index=" + index + ",pageSize=" + pageSize + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(index);
        out.putInt(pageSize);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            index = in.getInt();
            pageSize = in.getInt();
        } catch (BufferUnderflowException e) {
            // Input shorter than 12 bytes is reported as InvalidProtocolData, and any ints read
            // before the shortfall stay assigned.
            throw new InvalidProtocolData(e);
        }
    }
}
