package sg.bigo.sdk.blivestat.base.generalstat;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * The general stats batch: the common fields, then abExtra (the A/B test extras the collector
 * copies into every batch).
 */
public class IndigoCommonStats extends AbstractCommonStats {

    /** Uri of a general stats batch. */
    public static final int URI = 0x2001;

    public Map<String, String> abExtra;

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int size() {
        return super.size() + ProtoEncoder.calcMarshallSize(abExtra);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        super.marshall(out);
        ProtoEncoder.marshall(out, abExtra, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        super.unmarshall(in);
        abExtra = new HashMap<>();
        ProtoEncoder.unMarshall(in, abExtra, String.class, String.class);
    }
}
