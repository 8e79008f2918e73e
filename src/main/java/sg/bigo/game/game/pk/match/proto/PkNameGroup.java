/*
 * A map from order to name, nested in PkNameRes. It writes nothing but the map, so its size is
 * exactly ProtoEncoder's size for that map.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

/** The names shown rolling on the match screen for one game, keyed by their order. */
public class PkNameGroup implements Marshallable {
    /**
     * The position is the key; HashMap iteration does not follow it, so showing the names in turn
     * means going by key.
     */
    public Map<Integer, String> names = new HashMap<>();

    @Override
    public int size() {
        return ProtoEncoder.calcMarshallSize(names);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoEncoder.marshall(out, names, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            // Integer keys and String values, matching what marshall writes.
            ProtoEncoder.unMarshall(in, names, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PkNameGroup{names=" + names + '}';
    }
}
