/*
 * Server-side GameClient for the game service process: it creates and registers the room and app
 * manager implementations once, then answers getService lookups by name from its registry.
 */
package sg.bigo.game;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import sg.bigo.core.ipc.ServerServiceRegistry;
import sg.bigo.game.app.AppManager;
import sg.bigo.game.app.AppManagerImpl;

/**
 * Hands out the binders of the services registered in this process by name.
 */
public class GameServiceStub extends GameClient.GameClientStub {

    private ServerServiceRegistry serviceRegistry = new ServerServiceRegistry();

    @SuppressWarnings("FieldCanBeLocal")
    private Context appContext;

    public GameServiceStub(Context context) {
        this.appContext = context.getApplicationContext();
        serviceRegistry.register(RoomService.class, new RoomServiceImpl());
        serviceRegistry.register(AppManager.class, new AppManagerImpl());
    }

    @Override
    public IBinder getService(String service) {
        try {
            // A RemoteException during the lookup yields null, so callers must expect a missing
            // binder.
            return serviceRegistry.getBinder(service);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
