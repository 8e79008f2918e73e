// Plain stand-in for the game's server, run in this process: answers the app's requests from its own small state.
package gameserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.sdk.network.ipc.bridge.ServerEndpoint;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * Reached through IPCServerHandler's address setting ("inproc:gameserver.GameServer"). Each
 * packet is a request in ProtoEncoder.encode's layout; {@link GameHandlers} reads it by uri with
 * the app's own request class and answers with the app's own response class (or, where that class
 * can't be filled from outside, with the layout its unmarshall reads). Uris it does not know get
 * no answer.
 */
public class GameServer implements ServerEndpoint {

    final GameState state = new GameState();
    final List<Conn> sessions = new CopyOnWriteArrayList<>();
    private final GameHandlers handlers = new GameHandlers(this);

    @Override
    public Session open(PacketSink toClient) {
        Conn c = new Conn(toClient);
        synchronized (state) {
            c.uid = sg.bigo.svcapi.SvcConfig.instance().uid();
            if (c.uid == 0) {
                c.uid = state.nextGuestUid++;
            }
            // The same account signed in again: the newer link takes over, the older one is kicked off.
            for (Conn old : sessions) {
                if (old.uid == c.uid) {
                    sessions.remove(old);
                    old.sink.kickedOff();
                }
            }
            if (state.playerUid == 0) {
                state.playerUid = c.uid;
            }
        }
        sessions.add(c);
        return c;
    }

    /** Sends to each link the player is on now (one who reconnected is on a new link). */
    void sendTo(int uid, IProtocol msg) {
        for (Conn c : sessions) {
            if (c.uid == uid) {
                c.send(msg);
            }
        }
    }

    /** One client's connection. */
    final class Conn implements Session {
        final PacketSink sink;
        /** The player on this link: the uid the link logged in with, else a guest uid. */
        int uid;

        Conn(PacketSink sink) {
            this.sink = sink;
        }

        @Override
        public void receive(ByteBuffer packet) {
            ByteBuffer in = packet.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            int length = in.getInt();
            int uri = in.getInt();
            in.limit(Math.min(in.limit(), length));
            ByteBuffer body = in.slice().order(ByteOrder.LITTLE_ENDIAN);
            synchronized (state) {
                handlers.handle(this, uri, body);
            }
        }

        @Override
        public int uid() {
            return uid;
        }

        @Override
        public void close() {
            sessions.remove(this);
            synchronized (state) {
                handlers.dropFromQueue(this);
            }
        }

        void send(IProtocol msg) {
            sink.send(ProtoEncoder.encode(msg.uri(), msg));
        }

        void send(int uri, Marshallable body) {
            sink.send(ProtoEncoder.encode(uri, body));
        }
    }

    /** Reads a request body into the app's request object. */
    static <T extends Marshallable> T read(T req, ByteBuffer body) throws InvalidProtocolData {
        req.unmarshall(body);
        return req;
    }
}
