// Stand-in for the Bigo core SDK's client-side service registry: turns binders into the registered service interfaces.
package sg.bigo.core.ipc;

import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ClientServiceRegistry {

    private static final String TAG = "ClientServiceRegistry";

    /**
     * Turns a service binder into its interface (an AIDL Stub.asInterface).
     */
    public interface BinderConverter<T> {
        T convert(IBinder binder);
    }

    private final Map<Class<?>, BinderConverter<?>> converters = new HashMap<>();
    private final Map<Class<?>, Object> proxies = new HashMap<>();
    private final Map<Class<?>, IBinder> binders = new HashMap<>();
    private BinderProvider binderProvider;
    private boolean debug;
    private boolean serverProcess;

    public synchronized <T> void register(Class<T> serviceClass, BinderConverter<T> converter) {
        converters.put(serviceClass, converter);
    }

    public synchronized void setBinderProvider(BinderProvider provider) {
        this.binderProvider = provider;
        proxies.clear();
        binders.clear();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setServerProcess(boolean serverProcess) {
        this.serverProcess = serverProcess;
    }

    /**
     * Returns the registered interface for serviceClass over the provider's binder (in the server process the
     * local implementation itself), or null when it is not registered or has no binder.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> serviceClass) {
        BinderConverter<T> converter = (BinderConverter<T>) converters.get(serviceClass);
        if (converter == null || binderProvider == null) {
            if (debug) {
                Log.w(TAG, "no " + (converter == null ? "registration" : "binder provider") + " for "
                        + serviceClass.getName() + (serverProcess ? " (server process)" : ""));
            }
            return null;
        }
        IBinder cached = binders.get(serviceClass);
        if (cached != null && cached.isBinderAlive()) {
            return (T) proxies.get(serviceClass);
        }
        IBinder binder = binderProvider.getBinder(serviceClass.getName());
        if (binder == null) {
            return null;
        }
        T proxy = converter.convert(binder);
        binders.put(serviceClass, binder);
        proxies.put(serviceClass, proxy);
        return proxy;
    }
}
