/*
 * One entry of the level map: an index, a URL-with-params string and a string map of extra
 * settings. It is encoded in the order index, string, map. It also offers three readers over
 * extraInfo: an integer guide id, a star bean built from three thresholds, and a game description
 * parsed from JSON. Each reader falls back to 0 or null when its key is absent. All three work on
 * whatever the last unmarshall left in extraInfo.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.NumberUtils;
import sg.bigo.game.game.pass.map.bean.GameDescBean;
import sg.bigo.game.game.pass.map.bean.StarLvBean;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PassLevelMapItem implements Marshallable {

    public int index;
    public String mapUrlAndParams;
    public Map<String, String> extraInfo = new HashMap<String, String>();

    /**
     * For example, "12" gives 12, while "x12" or a missing key gives 0. A present key with a null
     * value also lands in the catch, because Integer.parseInt throws NumberFormatException for
     * null.
     */
    public int getGuideId () {
        if (extraInfo.containsKey("guide_id")) {
            try {
                return Integer.parseInt(extraInfo.get("guide_id"));
            } catch (NumberFormatException ignore) {
            }
        }
        return 0;
    }

    public StarLvBean getStarLvBean () {
        Logger.log("PassLevelMapItem", "getStarLvBean, index=[" + index + "], extraInfo=[" + extraInfo + "]");
        // All three thresholds are needed. With only one or two of the keys present, the method
        // returns null rather than a partial bean.
        if (extraInfo.containsKey("starscorelv1") && extraInfo.containsKey("starscorelv2") && extraInfo.containsKey("starscorelv3")) {
            return new StarLvBean(NumberUtils.parse(extraInfo.get("starscorelv1")), NumberUtils.parse(extraInfo.get("starscorelv2")), NumberUtils.parse(extraInfo.get("starscorelv3")));
        }
        return null;
    }

    public GameDescBean getGameDescBean() {
        Logger.log("PassLevelMapItem", "getGameDescBean, index=[" + index + "], extraInfo=[" + extraInfo + "]");
        if (extraInfo.containsKey("previewinfo")) {
            GameDescBean bean = GsonUtils.fromJson(extraInfo.get("previewinfo"), GameDescBean.class);
            // A null result from fromJson is passed back unchanged; only a non-null bean is
            // logged.
            if (bean != null) {
                Logger.log("GameDesc", bean.toString());
            }
            return bean;
        }
        return null;
    }

    @Override
    public int size() {
        return 4 + ProtoEncoder.calcMarshallSize(mapUrlAndParams) + ProtoEncoder.calcMarshallSize(extraInfo);
    }

    @Override
    public String toString() {
        return "PCS_CrushPassLevelMapItem{" + "index=" + index + ",mapUrlAndParams=" + mapUrlAndParams + ",extraInfo=" + extraInfo + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(index);
        ProtoEncoder.marshall(out, mapUrlAndParams);
        ProtoEncoder.marshall(out, extraInfo, String.class);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            index = in.getInt();
            mapUrlAndParams = ProtoEncoder.unMarshallString(in);
            ProtoEncoder.unMarshall(in, extraInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
