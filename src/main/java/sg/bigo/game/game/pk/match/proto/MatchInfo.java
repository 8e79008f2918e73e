/*
 * Played and won counts for one game type, stored as values in MatchListResponse's map. It is a
 * Marshallable rather than an IProtocol, so it has no uri or seq of its own.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;

/** A player's PK games of one game type: played and won. */
public class MatchInfo implements Marshallable {
    public int matchCount;
    public int winCount;

    @Override
    public int size() {
        // matchCount then winCount at 4 bytes each; GameMemberServiceHandler copies them into
        // playCount and winCount.
        return 8;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(matchCount);
        out.putInt(winCount);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            matchCount = in.getInt();
            winCount = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "MatchInfo{matchCount=" + matchCount + ", winCount=" + winCount + '}';
    }
}
