/*
 * The reply to the level guide request: a sequence id and a result code, followed by a
 * ProtoEncoder-encoded list of LevelGuideBean records. Each bean's own size and marshall feed into
 * this message's size and encoding. Decoding appends beans to the existing list, and a short
 * buffer becomes InvalidProtocolData.
 */
package sg.bigo.game.game.proto.levelguide;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GetCrushLevelGuideRes implements IProtocol {
    public int seqId;
    public int resCode;
    /**
     * Created up front so that unmarshall can decode straight into it; the same list instance is
     * reused rather than replaced.
     */
    public List<LevelGuideBean> levelGuideBeans = new ArrayList();

    public GetCrushLevelGuideRes() {
    }

    public int seq() {
        return this.seqId;
    }

    public void setSeq(int seq) {
        this.seqId = seq;
    }

    public int size() {
        // The 8 fixed bytes are seqId and resCode; the list size comes from ProtoEncoder summing
        // over the beans.
        return 8 + ProtoEncoder.calcMarshallSize(this.levelGuideBeans);
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        ProtoEncoder.marshall(out, this.levelGuideBeans, LevelGuideBean.class);
        return out;
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            // Elements are decoded as LevelGuideBean, so each one's unmarshall field order governs
            // how this message is parsed.
            ProtoEncoder.unMarshall(in, this.levelGuideBeans, LevelGuideBean.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "PCS_GetCrushLevelGuideRes{seqId=" + this.seqId + ", resCode=" + this.resCode + ", levelGuideBeans=" + this.levelGuideBeans + '}';
    }

    public int uri() {
        return 51370;
    }
}
