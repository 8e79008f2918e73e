/*
 * A paged request for crush level guides, made of three 4-byte ints: sequence id, start index and
 * page size. marshall and unmarshall use that order, and IProtocol exposes seqId through seq and
 * setSeq.
 */
package sg.bigo.game.game.proto.levelguide;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetCrushLevelGuideReq implements IProtocol {
    public int seqId;
    public int index;
    public int pageSize;

    public GetCrushLevelGuideReq() {
    }

    public int seq() {
        return this.seqId;
    }

    public void setSeq(int seq) {
        this.seqId = seq;
    }

    /**
     * Fixed at 12 bytes, one int each for seqId, index and pageSize.
     */
    public int size() {
        return 12;
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.index);
        out.putInt(this.pageSize);
        return out;
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.seqId = in.getInt();
            this.index = in.getInt();
            this.pageSize = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "PCS_GetCrushLevelGuideReq{seqId=" + this.seqId + ", index=" + this.index + ", pageSize=" + this.pageSize + '}';
    }

    /**
     * The request's protocol id, which is distinct from the 51370 that GetCrushLevelGuideRes
     * returns.
     */
    public int uri() {
        return 51626;
    }
}
