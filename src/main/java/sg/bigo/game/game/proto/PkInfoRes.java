/*
 * Reply describing a PK game's state: result code, game id, status, a last-time value, a list of
 * CrushPkPlayerInfo entries and a list of CrushPkPlayerRes results. Fixed fields come first, then
 * the two ProtoEncoder lists, in the same order across marshall, unmarshall and size.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PkInfoRes implements IProtocol {
    public int seqId;
    public int resCode;
    public long gameId;
    public int status;
    public int lastTime;
    public ArrayList<CrushPkPlayerInfo> pkPlayerInfos = new ArrayList<>();
    /**
     * Each entry uses the CrushPkPlayerRes wire layout, the same one carried in
     * PkCtrlNotify.gameResults.
     */
    public ArrayList<CrushPkPlayerRes> playerRes = new ArrayList<>();

    @Override
    public int uri() {
        return 37546;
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
        // The fixed part is seqId, resCode, status and lastTime (4 bytes each) plus gameId (8),
        // giving 24.
        return 24 + ProtoEncoder.calcMarshallSize(pkPlayerInfos) + ProtoEncoder.calcMarshallSize(playerRes);
    }

    public PkInfoRes() {
    }

    @Override
    public String toString() {
        return "PCS_GetCurshPKInfoRes{" +
                "seqid=" + seqId +
                ",rescode=" + resCode +
                ",gameid=" + gameId +
                ",status=" + status +
                ",last_time=" + lastTime +
                ",pkPlayerInfos=" + pkPlayerInfos +
                ",playerRes=" + playerRes +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        out.putLong(gameId);
        out.putInt(status);
        out.putInt(lastTime);
        ProtoEncoder.marshall(out, pkPlayerInfos, CrushPkPlayerInfo.class);
        ProtoEncoder.marshall(out, playerRes, CrushPkPlayerRes.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Both lists are decoded into their existing instances after the fixed fields; an
        // underflow in either list or in any earlier field throws InvalidProtocolData.
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            gameId = in.getLong();
            status = in.getInt();
            lastTime = in.getInt();
            ProtoEncoder.unMarshall(in, pkPlayerInfos, CrushPkPlayerInfo.class);
            ProtoEncoder.unMarshall(in, playerRes, CrushPkPlayerRes.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
