/*
 * Holds the match-queue request as nine public fields and turns them into a fixed 40-byte record
 * and back. Both directions use the same field order: seqId first, then the 8-byte maxWaitTime
 * after matchFlag. setSeq writes the sequence number into that first field, so it changes the
 * bytes that are sent.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * Asks the server to put this player into the match queue. The server answers with
 * {@link StartMatchResponse} and later pushes PUserGameMatchNotify and PkCtrlNotify.
 */
public class StartMatchParams implements IProtocol {
    public static final int URI = 41130;

    public int seqId;
    public int gameType;
    public int matchType;
    public int matchFlag;
    public long maxWaitTime;
    public int ranked;
    public int ai;
    public int teamMaxNum;
    public int versionCode;

    @Override
    public int uri() {
        return URI;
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
    public int size() {
        // seven ints of 4 bytes plus maxWaitTime of 8, plus seqId
        return 4 + 4 * 7 + 8;
    }

    /**
     * This write order must match unmarshall and the 40 bytes that size() reports. If out has less
     * room left, ByteBuffer throws BufferOverflowException.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(gameType);
        out.putInt(matchType);
        out.putInt(matchFlag);
        out.putLong(maxWaitTime);
        out.putInt(ranked);
        out.putInt(ai);
        out.putInt(teamMaxNum);
        out.putInt(versionCode);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // A buffer shorter than 40 bytes ends in InvalidProtocolData, but the fields read before
        // the shortfall keep their new values.
        try {
            seqId = in.getInt();
            gameType = in.getInt();
            matchType = in.getInt();
            matchFlag = in.getInt();
            maxWaitTime = in.getLong();
            ranked = in.getInt();
            ai = in.getInt();
            teamMaxNum = in.getInt();
            versionCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "StartMatchParams{seqId=" + seqId + ", gameType=" + gameType + ", matchType=" + matchType
                + ", matchFlag=" + matchFlag + ", maxWaitTime=" + maxWaitTime + ", ranked=" + ranked
                + ", ai=" + ai + ", teamMaxNum=" + teamMaxNum + ", versionCode=" + versionCode + '}';
    }
}
