// Stand-in for the Bigo network SDK's IpcClient (the app's handle for sending requests to the server and hearing its pushes).
package sg.bigo.sdk.network.ipc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.PushListener;
import sg.bigo.svcapi.RequestCallback;
import sg.bigo.svcapi.linkd.LinkdConnListener;

/**
 * Works through the IPCClientManager given to init. Listeners added before init (or before a new
 * init) are kept here and handed to each manager.
 */
public final class IpcClient {

    private static final IpcClient INSTANCE = new IpcClient();

    private final IPCSeqGenerator localSeq = new IPCSeqGenerator();
    private final List<PushListener<?>> pushListeners = new CopyOnWriteArrayList<>();
    private final List<LinkdConnListener> connListeners = new CopyOnWriteArrayList<>();
    private volatile IPCClientManager manager;

    private IpcClient() {
    }

    public static IpcClient getInstance() {
        return INSTANCE;
    }

    public static void init(IPCClientManager manager) {
        IpcClient c = INSTANCE;
        synchronized (c) {
            c.manager = manager;
            if (manager != null) {
                for (PushListener<?> l : c.pushListeners) {
                    manager.addPushListener(l);
                }
                for (LinkdConnListener l : c.connListeners) {
                    manager.addLinkdConnListener(l);
                }
            }
        }
        // A link already up when the client binds is news to its listeners.
        if (manager != null && manager.getLinkState() != IPCServerHandler.LINK_DISCONNECTED) {
            manager.onLinkStateChanged(manager.getLinkState());
        }
    }

    // ---- sequence ids (one counter under the names the callers use)

    public int nextSeqId() {
        IPCClientManager m = manager;
        return m != null ? m.nextSeq() : localSeq.nextSeq();
    }

    public int nextSeq() {
        return nextSeqId();
    }

    public int getSeqId() {
        return nextSeqId();
    }

    // ---- requests

    /** Sends req; callback, when not null, gets the answer or onTimeout. False if it could not be sent. */
    public <E extends IProtocol> boolean send(IProtocol req, RequestCallback<E> callback) {
        IPCClientManager m = manager;
        return m != null && m.send(req, callback);
    }

    // ---- pushes (one registry under the names the callers use)

    public synchronized <E extends IProtocol> void addPushListener(PushListener<E> listener) {
        if (listener == null || pushListeners.contains(listener)) {
            return;
        }
        pushListeners.add(listener);
        IPCClientManager m = manager;
        if (m != null) {
            m.addPushListener(listener);
        }
    }

    public synchronized <E extends IProtocol> void removePushListener(PushListener<E> listener) {
        pushListeners.remove(listener);
        IPCClientManager m = manager;
        if (m != null) {
            m.removePushListener(listener);
        }
    }

    public <E extends IProtocol> void register(PushListener<E> listener) {
        addPushListener(listener);
    }

    public <E extends IProtocol> void unregister(PushListener<E> listener) {
        removePushListener(listener);
    }

    public <E extends IProtocol> void registerPushListener(PushListener<E> listener) {
        addPushListener(listener);
    }

    public <E extends IProtocol> void unregisterPushListener(PushListener<E> listener) {
        removePushListener(listener);
    }

    // ---- the link to the server (states 0 disconnected, 1 connecting, 2 connected; 3 kicked off, told as it closes)

    public int getLinkdState() {
        IPCClientManager m = manager;
        return m != null ? m.getLinkState() : IPCServerHandler.LINK_DISCONNECTED;
    }

    public boolean isConnected() {
        return getLinkdState() == IPCServerHandler.LINK_CONNECTED;
    }

    public void connectLinkd() {
        IPCClientManager m = manager;
        if (m != null) {
            m.connect();
        }
    }

    public void disconnectLinkd() {
        IPCClientManager m = manager;
        if (m != null) {
            m.disconnect();
        }
    }

    public synchronized void addLinkdConnListener(LinkdConnListener listener) {
        if (listener == null || connListeners.contains(listener)) {
            return;
        }
        connListeners.add(listener);
        IPCClientManager m = manager;
        if (m != null) {
            m.addLinkdConnListener(listener);
        }
    }

    public synchronized void removeLinkdConnListener(LinkdConnListener listener) {
        connListeners.remove(listener);
        IPCClientManager m = manager;
        if (m != null) {
            m.removeLinkdConnListener(listener);
        }
    }
}
