// Stand-in for the Bigo service API's ProtoEncoder (static helpers that marshal message fields).
package sg.bigo.svcapi.proto;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Wire layout, in the byte order of the buffer given (messages travel little-endian, see encode):
 * a string is an unsigned 2-byte length and that many UTF-8 bytes (null is written as empty); a
 * byte array is a 4-byte length and the bytes; a list is a 4-byte count and the elements; a map is
 * a 4-byte count and key, value pairs. Elements are Byte (1 byte), Short (2), Integer (4), Long
 * (8), String, byte[] or a Marshallable in its own layout. Decoding into a null container reads
 * the entries and drops them, so the fields after it still line up.
 */
public final class ProtoEncoder {

    private ProtoEncoder() {
    }

    // ---- whole messages

    /** A message as it travels: 4-byte total length, 4-byte uri, then the body; position 0. */
    public static ByteBuffer encode(int uri, Marshallable body) {
        int total = 8 + body.size();
        ByteBuffer bb = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(total);
        bb.putInt(uri);
        body.marshall(bb);
        bb.flip();
        return bb;
    }

    // ---- strings

    public static int calcMarshallSize(String s) {
        return 2 + utf8(s).length;
    }

    public static int calcStringSize(String s) {
        return calcMarshallSize(s);
    }

    public static int stringSize(String s) {
        return calcMarshallSize(s);
    }

    public static int sizeOf(String s) {
        return calcMarshallSize(s);
    }

    public static ByteBuffer marshall(ByteBuffer out, String s) {
        byte[] bytes = utf8(s);
        out.putShort((short) bytes.length);
        out.put(bytes);
        return out;
    }

    public static ByteBuffer marshallString(ByteBuffer out, String s) {
        return marshall(out, s);
    }

    public static ByteBuffer marshallShortString(ByteBuffer out, String s) {
        return marshall(out, s);
    }

    public static ByteBuffer writeString(ByteBuffer out, String s) {
        return marshall(out, s);
    }

    public static String unMarshallShortString(ByteBuffer in) {
        byte[] bytes = new byte[in.getShort() & 0xFFFF];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String unMarshallString(ByteBuffer in) {
        return unMarshallShortString(in);
    }

    public static String unmarshallString(ByteBuffer in) {
        return unMarshallShortString(in);
    }

    public static String readString(ByteBuffer in) {
        return unMarshallShortString(in);
    }

    // ---- byte arrays

    public static int calcByteArraySize(byte[] bytes) {
        return 4 + (bytes == null ? 0 : bytes.length);
    }

    public static ByteBuffer marshallByteArray(ByteBuffer out, byte[] bytes) {
        if (bytes == null) {
            out.putInt(0);
        } else {
            out.putInt(bytes.length);
            out.put(bytes);
        }
        return out;
    }

    public static byte[] unMarshallByteArray(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }

    // ---- lists

    public static int calcMarshallSize(Collection<?> list) {
        int size = 4;
        if (list != null) {
            for (Object e : list) {
                size += sizeOfElement(e);
            }
        }
        return size;
    }

    public static int calcListSize(Collection<?> list) {
        return calcMarshallSize(list);
    }

    public static int listSize(Collection<?> list) {
        return calcMarshallSize(list);
    }

    public static ByteBuffer marshall(ByteBuffer out, Collection<?> list, Class<?> elementClass) {
        if (list == null) {
            out.putInt(0);
            return out;
        }
        out.putInt(list.size());
        for (Object e : list) {
            marshallElement(out, e);
        }
        return out;
    }

    public static ByteBuffer marshallList(ByteBuffer out, Collection<?> list, Class<?> elementClass) {
        return marshall(out, list, elementClass);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void unMarshall(ByteBuffer in, Collection<?> out, Class<?> elementClass) throws InvalidProtocolData {
        Collection target = out != null ? out : new ArrayList<>();
        int count = in.getInt();
        for (int i = 0; i < count; i++) {
            target.add(unMarshallElement(in, elementClass));
        }
    }

    public static void unMarshallList(ByteBuffer in, Collection<?> out, Class<?> elementClass) throws InvalidProtocolData {
        unMarshall(in, out, elementClass);
    }

    public static void unmarshallList(ByteBuffer in, Collection<?> out, Class<?> elementClass) throws InvalidProtocolData {
        unMarshall(in, out, elementClass);
    }

    // ---- maps

    public static int calcMarshallSize(Map<?, ?> map) {
        int size = 4;
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                size += sizeOfElement(e.getKey()) + sizeOfElement(e.getValue());
            }
        }
        return size;
    }

    public static int sizeOf(Map<?, ?> map) {
        return calcMarshallSize(map);
    }

    public static ByteBuffer marshall(ByteBuffer out, Map<?, ?> map, Class<?> valueClass) {
        if (map == null) {
            out.putInt(0);
            return out;
        }
        out.putInt(map.size());
        for (Map.Entry<?, ?> e : map.entrySet()) {
            marshallElement(out, e.getKey());
            marshallElement(out, e.getValue());
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void unMarshall(ByteBuffer in, Map<?, ?> out, Class<?> keyClass, Class<?> valueClass) throws InvalidProtocolData {
        Map target = out != null ? out : new HashMap<>();
        int count = in.getInt();
        for (int i = 0; i < count; i++) {
            Object key = unMarshallElement(in, keyClass);
            Object value = unMarshallElement(in, valueClass);
            target.put(key, value);
        }
    }

    public static void unmarshall(ByteBuffer in, Map<?, ?> out, Class<?> keyClass, Class<?> valueClass) throws InvalidProtocolData {
        unMarshall(in, out, keyClass, valueClass);
    }

    // ---- elements

    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static int sizeOfElement(Object e) {
        if (e instanceof Byte) return 1;
        if (e instanceof Short) return 2;
        if (e instanceof Integer) return 4;
        if (e instanceof Long) return 8;
        if (e instanceof String) return calcMarshallSize((String) e);
        if (e instanceof byte[]) return calcByteArraySize((byte[]) e);
        if (e instanceof Marshallable) return ((Marshallable) e).size();
        throw new IllegalArgumentException("no wire form for " + (e == null ? "null" : e.getClass().getName()));
    }

    private static void marshallElement(ByteBuffer out, Object e) {
        if (e instanceof Byte) {
            out.put((Byte) e);
        } else if (e instanceof Short) {
            out.putShort((Short) e);
        } else if (e instanceof Integer) {
            out.putInt((Integer) e);
        } else if (e instanceof Long) {
            out.putLong((Long) e);
        } else if (e instanceof String) {
            marshall(out, (String) e);
        } else if (e instanceof byte[]) {
            marshallByteArray(out, (byte[]) e);
        } else if (e instanceof Marshallable) {
            ((Marshallable) e).marshall(out);
        } else {
            throw new IllegalArgumentException("no wire form for " + (e == null ? "null" : e.getClass().getName()));
        }
    }

    private static Object unMarshallElement(ByteBuffer in, Class<?> clz) throws InvalidProtocolData {
        if (clz == Byte.class) return in.get();
        if (clz == Short.class) return in.getShort();
        if (clz == Integer.class) return in.getInt();
        if (clz == Long.class) return in.getLong();
        if (clz == String.class) return unMarshallShortString(in);
        if (clz == byte[].class) return unMarshallByteArray(in);
        if (Marshallable.class.isAssignableFrom(clz)) {
            Marshallable m;
            try {
                Constructor<?> c = clz.getDeclaredConstructor();
                c.setAccessible(true);
                m = (Marshallable) c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + clz.getName(), e);
            }
            m.unmarshall(in);
            return m;
        }
        throw new IllegalArgumentException("no wire form for " + clz.getName());
    }
}
