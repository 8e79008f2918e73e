/*
 * A request is laid out as seqId, then the target uid, then a string-to-string map of the fields
 * to change. The map keys are the KEY_ constants and the values are the new field values as
 * strings. unmarshall reads the fields in the same order as marshall writes them.
 */
package sg.bigo.game.usersystem.info.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * Changes fields of the signed-in user's profile: name, avatar url or sex, keyed by the
 * KEY_ constants (fields not named stay as they are). Answered by {@link UpdateUserInfoRes}.
 */
public class UpdateUserInfoReq implements IProtocol {
    public static final int URI = 25514;

    /**
     * UserInfoManager.updateMyUserInfo sends its caller's map as it is, so keys come from these
     * constants.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_SEX = "sex";

    public int seqId;
    public int uid;
    public Map<String, String> infos = new HashMap<>();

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
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        // uid is the sender's own uid, taken from the session when the request is built.
        out.putInt(uid);
        ProtoEncoder.marshall(out, infos, String.class);
        return out;
    }

    @Override
    public int size() {
        // The 8 fixed bytes cover seqId and uid; ProtoEncoder sizes the string map.
        return 8 + ProtoEncoder.calcMarshallSize(infos);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            uid = in.getInt();
            // Both keys and values are decoded as strings, matching how marshall writes the map.
            ProtoEncoder.unMarshall(in, infos, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "UpdateUserInfoReq{seqId=" + seqId + ",uid=" + uid + ",infos=" + infos + "}";
    }
}
