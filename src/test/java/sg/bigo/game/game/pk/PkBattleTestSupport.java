package sg.bigo.game.game.pk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sg.bigo.sdk.network.ipc.IPCClientManager;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.NetworkTimeouts;
import sg.bigo.svcapi.PushListener;
import sg.bigo.svcapi.RequestCallback;
import sg.bigo.svcapi.proto.ProtoEncoder;

/** The app's link and, where a test needs one, a second player's link to the same server. */
final class PkBattleTestSupport {

    private PkBattleTestSupport() {
    }

    static void bindApp() {
        NetworkTimeouts.updateConfig(Collections.singletonMap("dynamicTimeout", 2000));
        IPCServerHandler handler = new IPCServerHandler();
        IPCClientManager.init(handler, new IPCSeqGenerator());
        IpcClient.init(IPCClientManager.getInstance());
    }

    /** A callback keeping the answer; subclass it with the answer's type: {@code new Answer<Res>() {}}. */
    abstract static class Answer<R extends IProtocol> extends RequestCallback<R> {
        final BlockingQueue<R> answer = new LinkedBlockingQueue<>();

        @Override
        public void onResponse(R res) {
            answer.add(res);
        }

        @Override
        public void onTimeout() {
        }
    }

    static <R extends IProtocol> R request(IProtocol req, Answer<R> callback) throws InterruptedException {
        IpcClient.getInstance().send(req, callback);
        return next(callback.answer);
    }

    /** Waits for the next item, running the main thread's pending work meanwhile. */
    static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            T item = queue.poll(50, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Pushes of one kind the app's link receives. */
    static <E extends IProtocol> BlockingQueue<E> listen(Class<E> pushClass, PushListenerFactory<E> factory) {
        BlockingQueue<E> queue = new LinkedBlockingQueue<>();
        IpcClient.getInstance().registerPushListener(factory.create(queue));
        return queue;
    }

    interface PushListenerFactory<E extends IProtocol> {
        PushListener<E> create(BlockingQueue<E> queue);
    }

    /** A second player's link: sends requests, keeps every packet the server sends it, by uri. */
    static final class OtherPlayer implements IPCServerHandler.Client {
        final IPCServerHandler link = new IPCServerHandler();
        final BlockingQueue<ByteBuffer> packets = new LinkedBlockingQueue<>();

        OtherPlayer() throws InterruptedException {
            link.bindClient(this);
            for (int i = 0; i < 50 && link.getLinkState() != IPCServerHandler.LINK_CONNECTED; i++) {
                Thread.sleep(20);
            }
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
