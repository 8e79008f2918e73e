/*
 * Encodes one game operation as eight fixed ints in a set order, followed by a string-to-string
 * extras map. size, marshall and unmarshall all walk the fields in the same sequence, since the
 * buffer carries no tags. Any buffer underflow while decoding is rethrown as InvalidProtocolData.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GameOperation implements Marshallable {
    public int opType;
    public int score;
    public int pass;
    public int fall;
    public int steps;
    public int special1;
    public int special2;
    public int special3;
    /**
     * Unlike CrushPkPlayerInfo, this map is created once here, and unmarshall decodes into this
     * same instance instead of allocating a new one.
     */
    public Map<String, String> extras = new HashMap();


    public GameOperation() {
    }

    public int size() {
        // 32 bytes is the eight int fields at 4 bytes each.
        return 32 + ProtoEncoder.calcMarshallSize(this.extras);
    }

    public String toString() {
        return "GameOperation{opType=" + this.opType + ",score=" + this.score + ",pass=" + this.pass + ",fall=" + this.fall + ",steps=" + this.steps + ",special1=" + this.special1 + ",special2=" + this.special2 + ",special3=" + this.special3 + ",extras=" + this.extras + "}";
    }

    /**
     * The write order is opType, score, pass, fall, steps, special1 to special3, then extras;
     * unmarshall reads in the same order.
     */
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.opType);
        out.putInt(this.score);
        out.putInt(this.pass);
        out.putInt(this.fall);
        out.putInt(this.steps);
        out.putInt(this.special1);
        out.putInt(this.special2);
        out.putInt(this.special3);
        ProtoEncoder.marshall(out, this.extras, String.class);
        return out;
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.opType = in.getInt();
            this.score = in.getInt();
            this.pass = in.getInt();
            this.fall = in.getInt();
            this.steps = in.getInt();
            this.special1 = in.getInt();
            this.special2 = in.getInt();
            this.special3 = in.getInt();
            ProtoEncoder.unMarshall(in, this.extras, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}
