package sg.bigo.game.game.pk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sg.bigo.game.home.HomeRun;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.SvcConfig;
import sg.bigo.svcapi.proto.ProtoEncoder;

import static org.junit.Assert.assertTrue;

/** A second player's link to the app's server, for a test that needs two players. */
final class PkBattleTestSupport {

    private PkBattleTestSupport() {
    }

    /** A second player's link: sends requests, keeps every packet the server sends it, by uri. */
    static final class OtherPlayer implements IPCServerHandler.Client {
        final IPCServerHandler link = new IPCServerHandler();
        final BlockingQueue<ByteBuffer> packets = new LinkedBlockingQueue<>();

        /** Signs in with no uid, as a guest of its own. */
        OtherPlayer() {
            SvcConfig.instance().setUid(0);
            link.bindClient(this);
            assertTrue(HomeRun.await(() -> link.getLinkState() == IPCServerHandler.LINK_CONNECTED));
        }

        void send(IProtocol req) {
            link.send(ProtoEncoder.encode(req.uri(), req));
        }

        /** The next packet of that uri, read into msg, or null. */
        <T extends IProtocol> T await(int uri, T msg) throws Exception {
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                ByteBuffer p = packets.poll(100, TimeUnit.MILLISECONDS);
                if (p == null) {
                    continue;
                }
                ByteBuffer in = p.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                in.getInt();
                if (in.getInt() == uri) {
                    msg.unmarshall(in.slice().order(ByteOrder.LITTLE_ENDIAN));
                    return msg;
                }
            }
            return null;
        }

        @Override
        public void onReceive(ByteBuffer packet) {
            packets.add(packet);
        }

        @Override
        public void onLinkStateChanged(int state) {
        }
    }
}
