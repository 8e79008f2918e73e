// Stand-in for the Bigo network SDK's IPCClientManager (the app process's end of the IPC bridge: sends requests and routes answers and pushes).
package sg.bigo.sdk.network.ipc;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.sdk.network.util.NetworkMonitor;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.NetworkTimeouts;
import sg.bigo.svcapi.PushListener;
import sg.bigo.svcapi.RequestCallback;
import sg.bigo.svcapi.linkd.LinkdConnListener;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * A request is marshalled with ProtoEncoder and handed to the bridge; its callback waits under
 * (response uri, seq). An incoming packet is unmarshalled into the waiting callback's response
 * class and handed to it when the seq matches; else to the push listeners of its uri. A callback
 * still waiting after NetworkTimeouts.getDynamicTimeout(false) ms gets onTimeout.
 */
public final class IPCClientManager implements IPCServerHandler.Client {

    private static final String TAG = "IPCClientManager";

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ipc-timeout");
        t.setDaemon(true);
        return t;
    });

    private static volatile IPCClientManager sInstance;

    private final IPCServerHandler handler;
    private final IPCSeqGenerator seqGenerator;
    private final Map<Long, Pending> pending = new ConcurrentHashMap<>();
    private final Map<Integer, List<PushListener<?>>> pushListeners = new ConcurrentHashMap<>();
    private final List<LinkdConnListener> connListeners = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    private static final class Pending {
        final RequestCallback<?> callback;
        final int resUri;
        final long sentAt = System.nanoTime();
        ScheduledFuture<?> timeout;

        Pending(RequestCallback<?> callback, int resUri) {
            this.callback = callback;
            this.resUri = resUri;
        }
    }

    private IPCClientManager(IPCServerHandler handler, IPCSeqGenerator seqGenerator) {
        this.handler = handler;
        this.seqGenerator = seqGenerator != null ? seqGenerator : new IPCSeqGenerator();
    }

    /** Binds to the network service's handler in this process. */
    public static synchronized void init(IPCServerHandler handler, IPCSeqGenerator seqGenerator) {
        IPCClientManager old = sInstance;
        if (old != null) {
            old.stop();
        }
        IPCClientManager m = new IPCClientManager(handler, seqGenerator);
        sInstance = m;
        if (handler != null) {
            handler.bindClient(m);
        }
    }

    /** Binds to the handler listening at lsAddress. */
    public static void init(String lsAddress, IPCSeqGenerator seqGenerator) {
        IPCServerHandler handler = IPCServerHandler.forAddress(lsAddress);
        if (handler == null) {
            Log.e(TAG, "no IPC server at " + lsAddress);
        }
        init(handler, seqGenerator);
    }

    public static IPCClientManager getInstance() {
        return sInstance;
    }

    /** Unbinds from the bridge; callbacks still waiting are dropped. */
    public void stop() {
        stopped = true;
        if (handler != null) {
            handler.unbindClient(this);
        }
        for (Pending p : pending.values()) {
            if (p.timeout != null) {
                p.timeout.cancel(false);
            }
        }
        pending.clear();
    }

    public int nextSeq() {
        return seqGenerator.nextSeq();
    }

    /**
     * Sends req; callback (may be null for no answer) waits for the answer with req's seq. False
     * when the request can't be sent (stopped, link down, marshalling failed).
     */
    public boolean send(IProtocol req, RequestCallback<?> callback) {
        if (stopped || handler == null || req == null) {
            return false;
        }
        ByteBuffer packet;
        try {
            packet = ProtoEncoder.encode(req.uri(), req);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot marshall " + req, e);
            return false;
        }
        Pending p = null;
        long key = 0;
        if (callback != null) {
            int resUri = callback.getResUri();
            key = key(resUri, req.seq());
            p = new Pending(callback, resUri);
            pending.put(key, p);
        }
        if (!handler.send(packet)) {
            if (p != null) {
                pending.remove(key);
            }
            return false;
        }
        if (p != null) {
            final long k = key;
            p.timeout = TIMER.schedule(() -> {
                Pending timedOut = pending.remove(k);
                if (timedOut != null) {
                    NetworkMonitor.onTimeout();
                    timedOut.callback.onTimeout();
                }
            }, NetworkTimeouts.getDynamicTimeout(false), TimeUnit.MILLISECONDS);
        }
        return true;
    }

    public void addPushListener(PushListener<?> listener) {
        int uri = listener.getResUri();
        List<PushListener<?>> list = pushListeners.computeIfAbsent(uri, u -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removePushListener(PushListener<?> listener) {
        for (List<PushListener<?>> list : pushListeners.values()) {
            list.remove(listener);
        }
    }

    // ---- link state

    public int getLinkState() {
        return handler == null ? IPCServerHandler.LINK_DISCONNECTED : handler.getLinkState();
    }

    public boolean isConnected() {
        return getLinkState() == IPCServerHandler.LINK_CONNECTED;
    }

    public void connect() {
        if (handler != null) {
            handler.connect();
        }
    }

    public void disconnect() {
        if (handler != null) {
            handler.disconnect();
        }
    }

    public void addLinkdConnListener(LinkdConnListener listener) {
        if (!connListeners.contains(listener)) {
            connListeners.add(listener);
        }
    }

    public void removeLinkdConnListener(LinkdConnListener listener) {
        connListeners.remove(listener);
    }

    // ---- from the bridge

    @Override
    public void onLinkStateChanged(int state) {
        if (stopped) {
            return;
        }
        for (LinkdConnListener l : connListeners) {
            l.onLinkdConnStat(state);
        }
    }

    @Override
    public void onReceive(ByteBuffer packet) {
        if (stopped) {
            return;
        }
        ByteBuffer in = packet.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int length = in.getInt();
        int uri = in.getInt();
        in.limit(Math.min(in.limit(), length));
        if (deliverAnswer(uri, in.slice().order(ByteOrder.LITTLE_ENDIAN))) {
            return;
        }
        List<PushListener<?>> listeners = pushListeners.get(uri);
        if (listeners == null || listeners.isEmpty()) {
            Log.d(TAG, "nobody waits for uri " + uri);
            return;
        }
        for (PushListener<?> l : listeners) {
            dispatchPush(l, in.slice().order(ByteOrder.LITTLE_ENDIAN));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean deliverAnswer(int uri, ByteBuffer body) {
        for (Pending p : pending.values()) {
            if (p.resUri != uri) {
                continue;
            }
            IProtocol res = p.callback.createNewInstance();
            if (res == null) {
                continue;
            }
            try {
                res.unmarshall(body);
            } catch (InvalidProtocolData | RuntimeException e) {
                Log.e(TAG, "bad answer for uri " + uri, e);
                return true;
            }
            Pending match = pending.remove(key(uri, res.seq()));
            if (match == null) {
                return false;
            }
            if (match.timeout != null) {
                match.timeout.cancel(false);
            }
            NetworkMonitor.onAnswer((System.nanoTime() - match.sentAt) / 1000000L);
            ((RequestCallback) match.callback).onResponse(res);
            return true;
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void dispatchPush(PushListener listener, ByteBuffer body) {
        IProtocol push = listener.createNewInstance();
        if (push == null) {
            return;
        }
        try {
            push.unmarshall(body);
        } catch (InvalidProtocolData | RuntimeException e) {
            Log.e(TAG, "bad push " + listener.getResUri(), e);
            return;
        }
        listener.onPush(push);
    }

    private static long key(int uri, int seq) {
        return ((long) uri << 32) | (seq & 0xffffffffL);
    }
}
