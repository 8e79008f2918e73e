package sg.bigo.game.proto.linkd;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.entframework.linkd.callback.ConnectCallback;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.linkd.LinkdConnListener;

/**
 * The app's view of the connection to the server (linkd): its state, the listeners told when it
 * changes, and connect requests. The state and the connection itself belong to the IPC client,
 * which exists once YYService is bound; until then the link counts as disconnected.
 * Listeners are called on the main thread.
 */
public final class LinkdStateMonitor {
    private static final String TAG = "LinkdStateMonitor";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /** Told once as the link closes because the server signed the user in on another link. */
    public static final int STATE_KICKED_OFF = 3;

    private static final CopyOnWriteArrayList<LinkdConnListener> listeners = new CopyOnWriteArrayList<>();
    /** The IPC client our relay listens on, null before the first one is seen. */
    private static IpcClient attachedClient;
    /** Told once the connect asked for last comes up or fails. */
    private static ConnectCallback reconnectCallback;

    private static final LinkdConnListener relay = new LinkdConnListener() {
        @Override
        public void onLinkdConnStat(int connStat) {
            UiThreadUtils.runOnUiThread(() -> dispatchConnStat(connStat));
        }

        @Override
        public void onLinkdConnCookieChanged(int uid, byte[] cookie) {
            UiThreadUtils.runOnUiThread(() -> {
                for (LinkdConnListener listener : listeners) {
                    listener.onLinkdConnCookieChanged(uid, cookie);
                }
            });
        }
    };

    private LinkdStateMonitor() {
    }

    /**
     * Starts listening on the current IPC client; YYGlobals makes a new one on each bind.
     */
    private static synchronized IpcClient client() {
        IpcClient client = IpcClient.getInstance();
        if (client != attachedClient) {
            if (attachedClient != null) {
                attachedClient.removeLinkdConnListener(relay);
            }
            attachedClient = client;
            if (client != null) {
                client.addLinkdConnListener(relay);
                // A link that came up before the relay was attached is told to the listeners now.
                if (client.getLinkdState() == STATE_CONNECTED) {
                    relay.onLinkdConnStat(STATE_CONNECTED);
                }
            }
        }
        return client;
    }

    public static int getState() {
        IpcClient client = client();
        return client == null ? STATE_DISCONNECTED : client.getLinkdState();
    }

    public static boolean isConnected() {
        return getState() == STATE_CONNECTED;
    }

    public static boolean isLinkdConnected() {
        return isConnected();
    }

    public static boolean isReconnecting() {
        return getState() == STATE_CONNECTING;
    }

    public static boolean isDisconnected() {
        return getState() == STATE_DISCONNECTED;
    }

    /** Neither up nor already coming up. */
    public static boolean needReconnect() {
        return isDisconnected();
    }

    /**
     * Asks the link to connect unless it is up or connecting; callback (may be null) gets the
     * result. Without an IPC client (service not bound) the callback hears false at once.
     */
    public static void connect(ConnectCallback callback) {
        IpcClient client = client();
        if (client == null) {
            Logger.w(TAG, "connect: no IPC client yet");
            if (callback != null) {
                callback.onConnectResult(false);
            }
            return;
        }
        int state = client.getLinkdState();
        if (state == STATE_CONNECTED) {
            if (callback != null) {
                callback.onConnectResult(true);
            }
            return;
        }
        setReconnectListener(callback);
        if (state == STATE_DISCONNECTED) {
            Logger.i(TAG, "connect linkd");
            client.connectLinkd();
        }
    }

    public static void reconnect(ConnectCallback callback) {
        connect(callback);
    }

    /** Replaces the callback waiting for the pending connect; null drops it. */
    public static synchronized void setReconnectListener(ConnectCallback callback) {
        reconnectCallback = callback;
    }

    public static void addListener(LinkdConnListener listener) {
        client();
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(LinkdConnListener listener) {
        listeners.remove(listener);
    }

    public static void addConnListener(LinkdConnListener listener) {
        addListener(listener);
    }

    public static void register(LinkdConnListener listener) {
        addListener(listener);
    }

    public static void unregister(LinkdConnListener listener) {
        removeListener(listener);
    }

    private static void dispatchConnStat(int connStat) {
        Logger.i(TAG, "linkd state " + connStat);
        if (connStat != STATE_CONNECTING) {
            ConnectCallback callback;
            synchronized (LinkdStateMonitor.class) {
                callback = reconnectCallback;
                reconnectCallback = null;
            }
            if (callback != null) {
                callback.onConnectResult(connStat == STATE_CONNECTED);
            }
        }
        for (LinkdConnListener listener : listeners) {
            listener.onLinkdConnStat(connStat);
        }
    }
}
