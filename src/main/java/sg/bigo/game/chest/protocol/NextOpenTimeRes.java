/*
 * Reply carrying the next open time. It holds the sequence id, result code and next open time as
 * three 4-byte ints, followed by a map from strings to strings. marshall and unmarshall must use
 * the same field order, and size adds the 12 fixed bytes to the map's encoded size. ChestModeImp
 * forwards resCode, nextOpenTime and info to the presenter.
 */
package sg.bigo.game.chest.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class NextOpenTimeRes implements IProtocol {


    public int            seqId;
    public int            resCode;
    public int            nextOpenTime;
    /**
     * Starts as an empty map rather than null, so size, marshall and toString work on a fresh
     * instance and unmarshall has a map to fill.
     */
    public Map<String, String> info = new HashMap<String, String>();




    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int size() {
        // Three ints of 4 bytes each, 12 bytes, plus whatever ProtoEncoder counts for the map.
        return 4 //seq
                + 4 //resCode
                + 4 //next open time
                + ProtoEncoder.calcMarshallSize(info);
    }

    public String toString() {
        return "PCS_GetCommonTbNextOpenTimeRes{"
                + "seqId=" + seqId + ","
                + "resCode=" + resCode + ","
                + "nextOpenTime=" + nextOpenTime + ","
                + "info=" + info
                + "}";
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        out.putInt(nextOpenTime);
        ProtoEncoder.marshall(out, info, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Reads run in the same order marshall writes them. An underflow on a short buffer is
        // rethrown as InvalidProtocolData.
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            nextOpenTime = in.getInt();
            ProtoEncoder.unMarshall(in, info, String.class, String.class);
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }



    @Override
    public int uri() {
        return 682013;
    }
}
