/*
 * Response carrying result code, level, seed, game id, map URL, scores, the player's own rank, a
 * RankingInfo list and two reward values. Fixed ints and a long are interleaved with a
 * ProtoEncoder string and list, so marshall, unmarshall and size must keep one field order. The
 * reward ints sit last so that a shorter reply still decodes.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.bigo.game.game.pass.map.proto.RankingInfo;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PassCtrlRes implements IProtocol {

    public int seqId;
    public int resCode;
    public int level;
    public int seed;
    public long gameId;
    public String mapUrl;
    public int pass;
    public int score;
    public int maxScore;
    public int selfRank;
    public ArrayList<RankingInfo> topRank = new ArrayList<>();

    public int rewardHp = 0;        //<通过奖励的体力，注意：因为是在做兼容，所以服务端可能返回0，也可能根本不返回这个字节
    public int rewardCoin = 0;      //<通过奖励的金币，注意：因为是在做兼容，所以服务端可能返回0，也可能根本不返回这个字节

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int uri() {
        return 34218;
    }

    @Override
    public String toString() {
        return "PCS_CurshPassCtrlRes{" +
                "seqId=" + seqId +
                ",rescode=" + resCode +
                ",level=" + level +
                ",seed=" + seed +
                ",gameid=" + gameId +
                ",map_url=" + mapUrl +
                ",pass=" + pass +
                ",score=" + score +
                ",max_score=" + maxScore +
                ",self_rank=" + selfRank +
                ",top_rank=" + topRank +
                ",reward_hp=" + rewardHp +
                ",reward_coin=" + rewardCoin +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        out.putInt(level);
        out.putInt(seed);
        out.putLong(gameId);
        ProtoEncoder.marshall(out, mapUrl);
        out.putInt(pass);
        out.putInt(score);
        out.putInt(maxScore);
        out.putInt(selfRank);
        ProtoEncoder.marshall(out, topRank, RankingInfo.class);
        // marshall always writes both reward ints, so its output always has the longer layout.
        out.putInt(rewardHp);
        out.putInt(rewardCoin);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            level = in.getInt();
            seed = in.getInt();
            gameId = in.getLong();
            mapUrl = ProtoEncoder.unMarshallString(in);
            pass = in.getInt();
            score = in.getInt();
            maxScore = in.getInt();
            selfRank = in.getInt();
            ProtoEncoder.unMarshall(in, topRank, RankingInfo.class);
            // Runs only after every earlier field has decoded; if the buffer ends here, both
            // rewards become 0. With just 4 bytes left, rewardHp reads but rewardCoin underflows,
            // so both are reset and that rewardHp is dropped.
            try {           //< for backward compatibility
                rewardHp = in.getInt();
                rewardCoin = in.getInt();
            } catch (BufferUnderflowException e) {
                rewardHp = 0;
                rewardCoin = 0;
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // The fixed part is ten ints (40 bytes) plus gameId (8) = 48, always counting both reward
        // ints because marshall always writes them.
        return 48 + ProtoEncoder.calcMarshallSize(mapUrl) + ProtoEncoder.calcMarshallSize(topRank);
    }
}
