// Part of the stand-in for the Bigo network SDK: what answers at the other end of the server link.
package sg.bigo.sdk.network.ipc.bridge;

import java.nio.ByteBuffer;

/**
 * A server reached on this machine. Each connection opens a session; packets are whole messages as
 * ProtoEncoder.encode lays them out (4-byte length, 4-byte uri, body; little-endian).
 */
public interface ServerEndpoint {

    Session open(PacketSink toClient);

    interface Session {
        void receive(ByteBuffer packet);

        void close();

        /** The uid this link signed in as. */
        int uid();
    }

    interface PacketSink {
        void send(ByteBuffer packet);

        /** The link's user signed in on a newer link: the server has dropped this one. */
        void kickedOff();
    }
}
