/*
 * Holds one crush-pass record (game, level, score, vitality, pass state, start time and a
 * string-to-string map of extras) and converts it to and from a fixed-order binary layout through
 * the Marshallable methods. The numeric SerializedName keys let Gson map the same fields to JSON.
 * size() must agree byte for byte with what marshall writes, and unmarshall reads the fields back
 * in exactly the same order.
 */
package sg.bigo.game.crushpass;

import com.google.gson.annotations.SerializedName;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class CrushPassItem implements Marshallable {
    @SerializedName("1")
    public long gameId;
    @SerializedName("2")
    public int level;
    @SerializedName("3")
    public long score;
    @SerializedName("4")
    public int vitality;
    @SerializedName("5")
    public byte passState = 1;
    @SerializedName("6")
    public long startGameTime;

    public Map<String, String> extraInfo = new HashMap<>();

    public boolean isPass() {
        return passState == 2;
    }

    @Override
    public int size() {
        // 8+4+8+4+1+8 = 33 fixed bytes, matching the putLong/putInt/putInt/put/putLong sequence in
        // marshall, plus whatever the encoder reports for the map; the buffer given to marshall
        // needs at least this much room.
        return 8 + 4 + 8 + 4 + 1 + 8 + ProtoEncoder.calcMarshallSize(extraInfo);
    }

    @Override
    public String toString() {
        return "CrushPassItem{" +
                "gameId=" + gameId +
                ",level=" + level +
                ",score=" + score +
                ",vitality=" + vitality +
                ",isPass=" + passState +
                ",startGameTime=" + startGameTime +
                ",extraInfo=" + extraInfo +
                "}";
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putLong(gameId);
        out.putInt(level);
        out.putLong(score);
        out.putInt(vitality);
        out.put(passState);
        out.putLong(startGameTime);
        ProtoEncoder.marshall(out, extraInfo, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            gameId = in.getLong();
            level = in.getInt();
            score = in.getLong();
            vitality = in.getInt();
            passState = in.get();
            startGameTime = in.getLong();
            ProtoEncoder.unMarshall(in, extraInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
