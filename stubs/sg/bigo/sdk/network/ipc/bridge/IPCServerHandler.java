// Stand-in for the Bigo network SDK's IPCServerHandler (the network service's end of the app's IPC bridge, owning the server link).
package sg.bigo.sdk.network.ipc.bridge;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the one link to the game server and the clients bound to it. The server's address is the
 * setting {@link #SERVER_ADDRESS_KEY} (a system property), "inproc:CLASS" naming a
 * {@link ServerEndpoint} class run in this process; by default the local server stand-in. The link
 * runs on its own thread: packets go out and answers come back on it, in order.
 */
public class IPCServerHandler {

    private static final String TAG = "IPCServerHandler";

    public static final String SERVER_ADDRESS_KEY = "sg.bigo.sdk.network.server";
    public static final String DEFAULT_SERVER_ADDRESS = "inproc:gameserver.GameServer";

    public static final int LINK_DISCONNECTED = 0;
    public static final int LINK_CONNECTING = 1;
    public static final int LINK_CONNECTED = 2;
    /** Told as the link closes because its user signed in on another link; the state then is disconnected. */
    public static final int LINK_KICKED_OFF = 3;

    /** A client of the bridge: told of every packet that comes in and of every link state change. */
    public interface Client {
        void onReceive(ByteBuffer packet);

        void onLinkStateChanged(int state);
    }

    private static final Map<String, IPCServerHandler> LISTENING = new ConcurrentHashMap<>();
    private static final Map<String, ServerEndpoint> ENDPOINTS = new HashMap<>();
    private static final AtomicInteger ADDRESS_SEQ = new AtomicInteger();

    private final String lsAddress;
    private final ExecutorService linkThread;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private volatile int state = LINK_DISCONNECTED;
    /** Touched on the link thread only. */
    private ServerEndpoint.Session session;

    public IPCServerHandler() {
        lsAddress = "local:ipc-" + ADDRESS_SEQ.incrementAndGet();
        linkThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "linkd-" + lsAddress);
            t.setDaemon(true);
            return t;
        });
        LISTENING.put(lsAddress, this);
    }

    /** The handler listening at lsAddress, or null. */
    public static IPCServerHandler forAddress(String lsAddress) {
        return lsAddress == null ? null : LISTENING.get(lsAddress);
    }

    /** Binds a client; the first bind opens the link. */
    public void bindClient(Client client) {
        clients.add(client);
        if (state == LINK_DISCONNECTED) {
            connect();
        }
    }

    public void unbindClient(Client client) {
        clients.remove(client);
    }

    public int getLinkState() {
        return state;
    }

    public void connect() {
        synchronized (this) {
            if (state != LINK_DISCONNECTED) {
                return;
            }
            setState(LINK_CONNECTING);
        }
        linkThread.execute(this::openLink);
    }

    public void disconnect() {
        linkThread.execute(this::closeLink);
    }

    /** Queues a whole packet for the server; false when the link is down. */
    public boolean send(ByteBuffer packet) {
        if (state == LINK_DISCONNECTED) {
            return false;
        }
        linkThread.execute(() -> {
            if (session != null) {
                session.receive(packet);
            }
        });
        return true;
    }

    private void openLink() {
        if (session != null) {
            return;
        }
        String address = System.getProperty(SERVER_ADDRESS_KEY, DEFAULT_SERVER_ADDRESS);
        ServerEndpoint endpoint = resolve(address);
        if (endpoint == null) {
            Log.w(TAG, "no server at " + address);
            setState(LINK_DISCONNECTED);
            return;
        }
        final ServerEndpoint.Session[] opened = new ServerEndpoint.Session[1];
        opened[0] = endpoint.open(new ServerEndpoint.PacketSink() {
            @Override
            public void send(ByteBuffer packet) {
                linkThread.execute(() -> {
                    if (session != null && session == opened[0]) {
                        for (Client c : clients) {
                            c.onReceive(packet.duplicate().order(packet.order()));
                        }
                    }
                });
            }

            @Override
            public void kickedOff() {
                // The user is signed in elsewhere now: this link forgets the uid, tells its clients and closes.
                sg.bigo.svcapi.SvcConfig.instance().setUid(0);
                linkThread.execute(() -> {
                    if (session == opened[0]) {
                        setState(LINK_KICKED_OFF);
                        closeLink();
                    }
                });
            }
        });
        session = opened[0];
        sg.bigo.svcapi.SvcConfig.instance().setUid(session.uid());
        setState(LINK_CONNECTED);
    }

    private void closeLink() {
        ServerEndpoint.Session s = session;
        session = null;
        if (s != null) {
            s.close();
        }
        setState(LINK_DISCONNECTED);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (Client c : clients) {
            c.onLinkStateChanged(newState);
        }
    }

    private static ServerEndpoint resolve(String address) {
        if (address == null || !address.startsWith("inproc:")) {
            return null;
        }
        synchronized (ENDPOINTS) {
            ServerEndpoint endpoint = ENDPOINTS.get(address);
            if (endpoint == null) {
                try {
                    Class<?> clz = Class.forName(address.substring("inproc:".length()));
                    endpoint = (ServerEndpoint) clz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.w(TAG, "cannot start server " + address, e);
                    return null;
                }
                ENDPOINTS.put(address, endpoint);
            }
            return endpoint;
        }
    }
}
