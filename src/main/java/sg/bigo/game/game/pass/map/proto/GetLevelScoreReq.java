/*
 * Fixed-size request of four ints: seqId, appId, pages and bufferSize. marshall writes them and
 * unmarshall reads them in that same order, so any field added or moved must change both methods
 * and size() together. GetLevelScoreRes starts with the same seqId and appId fields.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetLevelScoreReq implements IProtocol {

    public int seqId;
    public int appId;
    public int pages;
    public int bufferSize;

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
        return 48810;
    }

    @Override
    public int size() {
        // Four 4-byte ints make 16 bytes, one for each putInt in marshall.
        return 4 + 4 + 4 + 4;
    }

    @Override
    public String toString() {
        return "PCS_GetLevelScoreReq{" + "seqId=" + seqId + ",appId=" + appId + ",pages=" + pages + ",size=" + bufferSize + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(appId);
        out.putInt(pages);
        out.putInt(bufferSize);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            appId = in.getInt();
            pages = in.getInt();
            bufferSize = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
