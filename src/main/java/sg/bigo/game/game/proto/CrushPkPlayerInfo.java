/*
 * Describes one player in a crush PK as a binary wire record. The record holds three ints followed
 * by two string-keyed maps, one of goods counts and one of extra string info. size, marshall and
 * unmarshall must all follow that same field order, because the buffer carries no field tags. A
 * truncated buffer surfaces as InvalidProtocolData rather than BufferUnderflowException.
 */
package sg.bigo.game.game.proto;

import com.google.gson.annotations.SerializedName;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class CrushPkPlayerInfo implements Marshallable {
    @SerializedName("uid")
    public int uid;
    @SerializedName("transid")
    public int transid;
    @SerializedName("score")
    public int score;
    @SerializedName("goods")
    public Map<String, Integer> goods;
    @SerializedName("extra_info")
    public Map<String, String> extraInfo;

    public CrushPkPlayerInfo() {
    }

    public int size() {
        // The 12 fixed bytes are uid, transid and score at 4 bytes each; the two maps add whatever
        // ProtoEncoder reports for their encoded form.
        return 12 + ProtoEncoder.calcMarshallSize(this.goods) + ProtoEncoder.calcMarshallSize(this.extraInfo);
    }

    public String toString() {
        return "CrushPkPlayerInfo{uid=" + this.uid + ",transid=" + this.transid + ",score=" + this.score + ",goods=" + this.goods + ",extra_info=" + this.extraInfo + "}";
    }

    /**
     * The order here must mirror unmarshall exactly.
     */
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.uid);
        out.putInt(this.transid);
        out.putInt(this.score);
        ProtoEncoder.marshall(out, this.goods, Integer.class);
        ProtoEncoder.marshall(out, this.extraInfo, String.class);
        return out;
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.uid = in.getInt();
            this.transid = in.getInt();
            this.score = in.getInt();
            // Decodes into fresh maps; both fields have no initializer, so they would otherwise
            // start null.
            this.goods = new HashMap<>();
            this.extraInfo = new HashMap<>();
            // goods is read before extraInfo, matching the order in which marshall writes them.
            ProtoEncoder.unMarshall(in, this.goods, String.class, Integer.class);
            ProtoEncoder.unMarshall(in, this.extraInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}
