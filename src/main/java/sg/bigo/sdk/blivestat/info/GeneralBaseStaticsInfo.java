/*
 * Lets bytes marshalled elsewhere travel as a stats record. marshall copies the stored body into
 * the buffer unchanged, size gives its length for sizing that buffer, and unmarshall replaces the
 * body with every byte left in the input.
 */
package sg.bigo.sdk.blivestat.info;

import java.nio.ByteBuffer;

import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * A stats record another process has already marshalled: its body bytes and its uri.
 */
public class GeneralBaseStaticsInfo extends BaseStaticsInfo {

    private byte[] data;
    private final int uri;

    public GeneralBaseStaticsInfo(byte[] data, int uri) {
        // Null becomes an empty array, so size, marshall and toString never see null.
        this.data = data == null ? new byte[0] : data;
        this.uri = uri;
    }

    @Override
    public int uri() {
        return uri;
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.put(data);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        data = new byte[in.remaining()];
        in.get(data);
    }

    @Override
    public String toString() {
        return "GeneralBaseStaticsInfo{uri=" + uri + ", size=" + data.length + "}";
    }
}
