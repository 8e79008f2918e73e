/*
 * Static hub for reaching the game's IPC services from any process. init registers the service
 * interfaces and either builds the local GameServiceStub in the game service process or binds to
 * GameService from the UI or room process, after which GameServiceConnection stores the remote
 * client and notifies listeners. Callers get typed services through fetchService, which rebinds
 * when needed and resolves binders through ServiceBinderProvider, which reads gameClient.
 * gameClient, binderProvider and binderRegistry are shared with those classes.
 */
package sg.bigo.game;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashSet;
import java.util.Set;

import sg.bigo.common.AppContext;
import sg.bigo.common.ProcessUtils;
import sg.bigo.core.ipc.BinderProvider;
import sg.bigo.core.ipc.ClientServiceRegistry;
import sg.bigo.game.app.AppManager;
import sg.bigo.log.Logger;

public class GameServiceManager {

    /**
     * Maps each service interface to the asInterface converter registered in registerServices.
     */
    final static ClientServiceRegistry binderRegistry = new ClientServiceRegistry();
    static GameClient gameClient;
    static BinderProvider binderProvider = new ServiceBinderProvider();
    private static Set<BindListener> bindListeners = new HashSet<>();
    private static final ServiceConnection serviceConnection =
        new GameServiceConnection();

    public static void init(String tag) {
        Logger.debug("tag_game_service", "init() called with: processName = [" + tag + "]");
        // Only the game service process acts as server: it owns the real stub and does not bind.
        boolean isServiceProcess = GameProcessUtils.isGameServiceProcess(tag);
        binderRegistry.setServerProcess(isServiceProcess);
        binderRegistry.setDebug(AppContext.isDebug());
        registerServices();
        if (isServiceProcess) {
            try {
                gameClient = new GameServiceStub(AppContext.getContext());
                // The binder provider is set only after the local stub exists, since it reads
                // gameClient.
                binderRegistry.setBinderProvider(binderProvider);
            } catch (Exception e) {
                Logger.error("tag_game_service", "init() called with: processName = [" + tag + "]," +
                    " e=" + e.getLocalizedMessage());
            }
        } else if (ProcessUtils.isUiProcess(tag)) {
            // UI and room processes bind; any other process neither binds nor builds a stub.
            bindService();
        } else if (GameProcessUtils.isRoomProcess(tag)) {
            bindService();
        }
    }

    private static void registerServices() {
        binderRegistry.register(RoomService.class, RoomService.RoomServiceStub::asInterface);
        binderRegistry.register(AppManager.class, AppManager.AppManagerStub::asInterface);
    }

    public static boolean isBound() {
        // A client whose binder has died counts as unbound, so callers rebind instead of using a
        // dead proxy.
        return gameClient != null && gameClient.asBinder().isBinderAlive();
    }

    /**
     * Synchronized so concurrent callers don't start two bindings; it returns early when already
     * bound or when the current process is neither UI nor room. BIND_AUTO_CREATE starts the
     * service if needed, and a refused or failed bind is only logged, leaving gameClient null.
     */
    public synchronized static void bindService() {
        Logger.debug("tag_game_service", "bound() called");
        if (isBound()) {
            Logger.debug("tag_game_service", "bound() called already bound");
            return;
        }

        String processName = ProcessUtils.getProcessName();
        if (!ProcessUtils.isUiProcess(processName) && !GameProcessUtils.isRoomProcess(processName)) {
            Logger.debug("tag_game_service", "bound() called, only bind GameService on UI or room " +
                "service");
            return;
        }

        Logger.info("tag_game_service", "bound() called, start bind");
        Intent intent = new Intent(AppContext.getContext(), GameService.class);
        boolean ret = false;
        try {
            ret = AppContext.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE |
                Context.BIND_IMPORTANT);
        } catch (SecurityException e) {
            Logger.error("tag_game_service", "bound() called, e=" + e.getLocalizedMessage());
        }
        if (!ret) {
            Logger.error("tag_game_service", "bound() called, bound failed");
        }
    }

    public static void addBindListener(BindListener l) {
        Logger.debug("tag_game_service", "addBindListener() called with: l = [" + l + "]");
        if (l == null) {
            return;
        }
        // Listeners are kept in a set, so adding the same one twice registers it once.
        bindListeners.add(l);
    }

    static void notifyBind() {
        Logger.debug("tag_game_service", "notifyBind() called, sBindListeners size=" +
            bindListeners.size());
        // Called on every connection, so a listener is notified again after each rebind.
        for (BindListener l : bindListeners) {
            l.onBind();
        }
    }

    public static void ensureBound() {
        if (!isBound()) {
            bindService();
        }
    }

    public static GameClient getClient() {
        ensureBound();
        return gameClient;
    }

    /**
     * bindService only starts the binding and gameClient is set later in GameServiceConnection, so
     * a call made before the connection arrives returns null.
     */
    public static <T> T fetchService(Class<T> serviceInterface) {
        ensureBound();
        if (gameClient == null) {
            Logger.debug("tag_game_service", "fetchService() called with: serviceInterface = [" +
                serviceInterface + "], sGameClient is null");
            return null;
        }
        return binderRegistry.get(serviceInterface);
    }

    public static RoomService getRoomService() {
        return fetchService(RoomService.class);
    }

    public static AppManager getAppService() {
        return fetchService(AppManager.class);
    }

}
