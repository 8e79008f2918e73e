/*
 * Reply to the level-map request: seqId and resCode ints followed by a list of PassLevelMapItem
 * entries. ProtoEncoder encodes the list using each item's own marshall, unmarshall and size. A
 * change to PassLevelMapItem's layout therefore changes this message's layout too.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PassLevelMapRes implements IProtocol {

    public int seqId;
    public int resCode;
    /**
     * Starts empty and is filled in place during unmarshall, so a fresh instance marshals as an
     * empty list.
     */
    public List<PassLevelMapItem> mapItems = new ArrayList<>();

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
        return 36522;
    }

    @Override
    public int size() {
        return 4 + 4 + ProtoEncoder.calcMarshallSize(mapItems);
    }

    @Override
    public String toString() {
        return "PCS_CurshPassLevelMapRes{" + "seqId=" + seqId + ",resCode=" + resCode + ",mapItems=" + mapItems + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoEncoder.marshall(out, mapItems, PassLevelMapItem.class);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            // PassLevelMapItem.class tells ProtoEncoder which type to build for each decoded
            // entry.
            ProtoEncoder.unMarshall(in, mapItems, PassLevelMapItem.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
