/*
 * Control notice for a PK round carrying op type, seed, game and room ids, map URL, level, player
 * ids, gold values and per-player CrushPkPlayerRes results. Its length varies. Three ints and two
 * longs come first, then the URL string, then level, then three ProtoEncoder lists. marshall,
 * unmarshall and size must all follow this one order.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PkCtrlNotify implements IProtocol {
    public int seqId;
    public int opType;
    public int seed;
    public long gameId;
    public long roomId;
    public String mapUrl;
    public int level;
    public ArrayList<Integer> players = new ArrayList<>();
    public ArrayList<Integer> playerGold = new ArrayList<>();
    public ArrayList<CrushPkPlayerRes> gameResults = new ArrayList<>();

    @Override
    public int uri() {
        return 34986;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId=seq;
    }

    @Override
    public int size() {
        // The fixed part is four ints (seqId, opType, seed, level) and two longs, 32 bytes; the
        // string and the three lists add their ProtoEncoder sizes.
        return 32 + ProtoEncoder.calcMarshallSize(mapUrl) + ProtoEncoder.calcMarshallSize(players) +
                ProtoEncoder.calcMarshallSize(playerGold) + ProtoEncoder.calcMarshallSize(gameResults);
    }

    public PkCtrlNotify() {

    }

    @Override
    public String toString() {
        return "PCS_CurshPKCtrlNotify{" +
                "seqId=" + seqId +
                ",op_type=" + opType +
                ",seed=" + seed +
                ",gameid=" + gameId +
                ",roomId=" + roomId +
                ",map_url=" + mapUrl +
                ",level=" + level +
                ",players=" + players +
                ",player_gold=" + playerGold +
                ",mGameResult=" + gameResults +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(opType);
        out.putInt(seed);
        out.putLong(gameId);
        out.putLong(roomId);
        // level is written after the variable-length mapUrl, so its byte offset depends on the URL
        // length.
        ProtoEncoder.marshall(out, mapUrl);
        out.putInt(level);
        ProtoEncoder.marshall(out, players, Integer.class);
        ProtoEncoder.marshall(out, playerGold, Integer.class);
        ProtoEncoder.marshall(out, gameResults, CrushPkPlayerRes.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // The lists are decoded in wire order (players, then gold, then results). A buffer that
        // ends early anywhere throws InvalidProtocolData; there is no default for missing trailing
        // data as in PassCtrlRes.
        try {
            seqId = in.getInt();
            opType = in.getInt();
            seed = in.getInt();
            gameId = in.getLong();
            roomId = in.getLong();
            mapUrl = ProtoEncoder.unMarshallString(in);
            level = in.getInt();
            ProtoEncoder.unMarshall(in, players, Integer.class);
            ProtoEncoder.unMarshall(in, playerGold, Integer.class);
            ProtoEncoder.unMarshall(in, gameResults, CrushPkPlayerRes.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
