/*
 * Request that reports a batch of CrushPassItem records under uri 53930, with a sequence number
 * and a freeTimeStart value ahead of the list. marshall writes seqId, then freeTimeStart, then the
 * list through ProtoEncoder, which encodes each item with its own marshall. unmarshall reads them
 * back in that order, and size() sums the same three parts.
 */
package sg.bigo.game.crushpass;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class CrushPassReportReq implements IProtocol {
    public int seqId;
    public long freeTimeStart = 0;
    public List<CrushPassItem> crushPassItems = new ArrayList<>();

    @Override
    public int size() {
        // 4 bytes for seqId plus 8 for freeTimeStart, plus the encoder's size for the item list;
        // this must change in step with marshall.
        return 4 + 8 + ProtoEncoder.calcMarshallSize(crushPassItems);
    }

    @Override
    public String toString() {
        return "PCS_CrushPassReportReq{" +
                "seqId=" + seqId +
                ",freeTimeStart=" + freeTimeStart +
                ",crushPassItems=" + crushPassItems +
                "}";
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
        out.putLong(freeTimeStart);
        ProtoEncoder.marshall(out, crushPassItems, CrushPassItem.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            freeTimeStart = in.getLong();
            ProtoEncoder.unMarshall(in, crushPassItems, CrushPassItem.class);
        } catch (BufferUnderflowException e) {
            // Underflow at any point, including inside an item, is rethrown as
            // InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int uri() {
        // Message type id for this request; the matching response class uses 54186.
        return 53930;
    }
}
