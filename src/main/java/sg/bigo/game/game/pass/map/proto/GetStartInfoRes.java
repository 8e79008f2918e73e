/*
 * Reply to a level start-info request. It holds seqId, appId, the level, resCode, a long maxScore
 * and myRanking, then a task string and a list of RankingInfo entries. The fixed part is written
 * and read field by field. The string and list go through ProtoEncoder, and each RankingInfo in
 * the list encodes itself through its own marshall and unmarshall.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GetStartInfoRes implements IProtocol {

    public int seqId;
    public int appId;
    public int level;
    public int resCode;
    public long maxScore;
    public int myRanking;
    public String task;
    /**
     * Starts empty and is filled in place by unmarshall.
     */
    public List<RankingInfo> rankInfo = new ArrayList<RankingInfo>();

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
        return 49578;
    }

    @Override
    public int size() {
        // The fixed part is five 4-byte ints plus one 8-byte long: 4+4+4+4+8+4 = 28 bytes. The
        // string and the list add ProtoEncoder's own measures.
        return 4 + 4 + 4 + 4 + 8 + 4 + ProtoEncoder.calcMarshallSize(task) + ProtoEncoder.calcMarshallSize(rankInfo);
    }

    @Override
    public String toString() {
        return "PCS_GetStartInfoRes{" + "seqId=" + seqId + ",appId=" + appId + ",level=" + level + ",resCode=" + resCode + ",maxScore=" + maxScore + ",myRanking=" + myRanking + ",task=" + task + ",rankInfo=" + rankInfo + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(appId);
        out.putInt(level);
        out.putInt(resCode);
        out.putLong(maxScore);
        out.putInt(myRanking);
        ProtoEncoder.marshall(out, task);
        ProtoEncoder.marshall(out, rankInfo, RankingInfo.class);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            appId = in.getInt();
            level = in.getInt();
            resCode = in.getInt();
            // maxScore is the only 8-byte field. It must stay between resCode and myRanking, or
            // every later read is shifted.
            maxScore = in.getLong();
            myRanking = in.getInt();
            task = ProtoEncoder.unMarshallString(in);
            ProtoEncoder.unMarshall(in, rankInfo, RankingInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
