/*
 * Holds the reply to the daily-login request and converts it to and from a ByteBuffer. The wire
 * layout is five fixed fields followed by a count-per-type map. seq() and setSeq() expose the
 * sequence id carried as the first field.
 */
package sg.bigo.game.wallet.protocol.asset;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class DailyLoginAck implements IProtocol {
    
    public int seqId;
    public int resCode;
    public int vmCount;
    public long timestamp;
    public long nextDayTimestamp;
    public Map<Integer, Integer> mType2Count = new HashMap<>();
    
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
        // The fixed part is three ints and two longs, 4+4+4+8+8 = 28 bytes, and the encoder's size
        // for the map is added to it.
        return ProtoEncoder.sizeOf(mType2Count) + 28;
    }
    
    public String toString() {
        return "PCS_DailyLoginAck{seqId=" + seqId + ",resCode=" + resCode + ",vmCount=" + vmCount + ",timestamp="
                + timestamp + ",nextDayTimestamp=" + nextDayTimestamp + ",mType2Count=" + mType2Count + "}";
    }
    
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        out.putInt(vmCount);
        out.putLong(timestamp);
        out.putLong(nextDayTimestamp);
        ProtoEncoder.marshall(out, mType2Count, Integer.class);
        return out;
    }
    
    /**
     * Reads the fields in exactly the order marshall writes them. A buffer that runs short raises
     * InvalidProtocolData instead of BufferUnderflowException, so callers deal with a single
     * checked failure.
     */
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            vmCount = in.getInt();
            timestamp = in.getLong();
            nextDayTimestamp = in.getLong();
            ProtoEncoder.unmarshall(in, mType2Count, Integer.class, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
    
    public int uri() {
        return 26245;
    }
}
