// Stand-in for the Bigo core SDK's server-side service registry: keeps service implementations, gives out their binders.
package sg.bigo.core.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerServiceRegistry {

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public <T> void register(Class<T> serviceClass, T service) {
        services.put(serviceClass.getName(), service);
    }

    /**
     * The binder of the service registered under name, or null when none is.
     */
    public IBinder getBinder(String name) throws RemoteException {
        Object service = services.get(name);
        if (service instanceof IBinder) {
            return (IBinder) service;
        }
        if (service instanceof IInterface) {
            return ((IInterface) service).asBinder();
        }
        return null;
    }
}
