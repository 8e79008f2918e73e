// Stand-in for the Bigo service API's Marshallable (a value with a byte form on the wire).
package sg.bigo.svcapi.proto;

import java.nio.ByteBuffer;

public interface Marshallable {

    /** Number of bytes marshall writes. */
    int size();

    ByteBuffer marshall(ByteBuffer out);

    void unmarshall(ByteBuffer in) throws InvalidProtocolData;
}
