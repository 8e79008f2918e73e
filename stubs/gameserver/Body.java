// Part of the plain stand-in for the game's server: an answer written field by field, for response classes it can't fill.
package gameserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.bigo.svcapi.proto.Marshallable;

/** Collects fields in wire order (little-endian, ProtoEncoder's string layout). */
final class Body implements Marshallable {

    private ByteBuffer buf = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);

    private void room(int n) {
        if (buf.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n)).order(ByteOrder.LITTLE_ENDIAN);
            buf.flip();
            bigger.put(buf);
            buf = bigger;
        }
    }

    Body i(int v) {
        room(4);
        buf.putInt(v);
        return this;
    }

    Body s(String v) {
        room(sg.bigo.svcapi.proto.ProtoEncoder.calcMarshallSize(v));
        sg.bigo.svcapi.proto.ProtoEncoder.marshall(buf, v);
        return this;
    }

    @Override
    public int size() {
        return buf.position();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ByteBuffer b = buf.duplicate();
        b.flip();
        out.put(b);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }
}
