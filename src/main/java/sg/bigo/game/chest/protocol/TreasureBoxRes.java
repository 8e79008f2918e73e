/*
 * Reply to a treasure-box request. It holds the sequence id, result code and next open time as
 * three 4-byte ints, followed by a string-to-string info map. The layout matches NextOpenTimeRes,
 * and only uri and toString tell the two apart. ChestModeImp passes resCode, nextOpenTime and info
 * on to the presenter, or -1, 0 and null when no reply was parsed.
 */
package sg.bigo.game.chest.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class TreasureBoxRes implements IProtocol {


    public int            seqId;
    public int            resCode;
    public int            nextOpenTime;
    /**
     * Initialised empty so a fresh instance can report its size and be marshalled, and so
     * unmarshall has a map to fill.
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
        // 12 fixed bytes for the three ints, plus the encoded size of the map from ProtoEncoder.
        return 4 //seq
                + 4 //resCode
                + 4 //next open time
                + ProtoEncoder.calcMarshallSize(info);
    }

    public String toString() {
        return "PCS_GetCommonTreasureboxRes{"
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
        // The fields must be read in exactly the order marshall writes them. A buffer too short
        // for the ints raises InvalidProtocolData.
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
        return 681501;
    }
}
