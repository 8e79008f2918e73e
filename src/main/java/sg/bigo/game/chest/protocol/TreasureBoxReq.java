/*
 * Request for treasure-box info. It holds a 4-byte sequence id, then a single byte for the chest
 * type, 5 bytes in all as size reports. ChestProtoHelper fills seqId from IpcClient and tbType
 * from its caller before sending.
 */
package sg.bigo.game.chest.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class TreasureBoxReq implements IProtocol {


    public int            seqId;
    public byte           tbType;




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
        // The 4 bytes of seqId plus 1 byte for tbType; this must stay in step with marshall.
        return 4 //seq
                //tbType
                + 1;
    }

    public String toString() {
        return "PCS_GetCommonTreasureboxReq{"
                + "seqId=" + seqId + ","
                + "tbType=" + tbType
                + "}";
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        // Written as one raw byte, so only values from -128 to 127 fit. unmarshall reads it back
        // from the same position after the int.
        out.put(tbType);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            tbType = in.get();
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public int uri() {
        return 681245;
    }

}
