// Stand-in for the Bigo core SDK's service locator: one instance per service interface, found via java.util.ServiceLoader.
package sg.bigo.core.service;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /**
     * Returns the service implementing serviceClass (declared in META-INF/services), or null when none is declared.
     * A BaseService is initialised with the application context when it is first handed out.
     */
    public static synchronized <T extends IService> T get(Class<T> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(serviceClass, serviceClass.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            T created = found.next();
            if (created instanceof BaseService) {
                ((BaseService) created).attach(applicationContext());
            }
            SERVICES.put(serviceClass, created);
            service = created;
        }
        return serviceClass.cast(service);
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to initialise services with", e);
        }
    }
}
