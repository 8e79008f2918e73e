/*
 * Supplies the client registry with binders by asking the current game client; a RemoteException
 * is printed and turned into a null binder.
 */
package sg.bigo.game;

import android.os.IBinder;
import android.os.RemoteException;

import sg.bigo.core.ipc.BinderProvider;

/**
 * Resolves service binders through the game client, see {@link BinderProvider#getBinder(String)}
 */
final class ServiceBinderProvider implements BinderProvider {
    @Override
    public IBinder getBinder(String namespace) {
        try {
            return GameServiceManager.gameClient.getService(namespace);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
