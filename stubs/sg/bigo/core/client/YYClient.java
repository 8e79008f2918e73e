// Stand-in for the Bigo core SDK's service client: turns its provider's binders into the registered service interfaces.
package sg.bigo.core.client;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public final class YYClient {

    /**
     * Turns a service binder into its interface (an AIDL Stub.asInterface).
     */
    public interface BinderConverter<T> {
        T convert(IBinder binder);
    }

    private final Map<Class<?>, BinderConverter<?>> converters = new HashMap<>();
    private final Map<Class<?>, Object> proxies = new HashMap<>();
    private final Map<Class<?>, IBinder> binders = new HashMap<>();
    private ServiceProvider serviceProvider;
    private StatReporter statReporter;
    private boolean inServiceProcess;

    public synchronized <T> void register(Class<T> serviceClass, BinderConverter<T> converter) {
        converters.put(serviceClass, converter);
    }

    public synchronized void setServiceProvider(ServiceProvider provider) {
        this.serviceProvider = provider;
        proxies.clear();
        binders.clear();
    }

    public void setStatReporter(StatReporter reporter) {
        this.statReporter = reporter;
    }

    public void setRuntimeConfig(sg.bigo.common.RuntimeConfig config) {
    }

    public void setInServiceProcess(boolean inServiceProcess) {
        this.inServiceProcess = inServiceProcess;
    }

    /**
     * Returns the registered interface for serviceClass over the provider's binder, or null when the class is not
     * registered or the provider has no binder for it.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        BinderConverter<T> converter = (BinderConverter<T>) converters.get(serviceClass);
        if (converter == null || serviceProvider == null) {
            return null;
        }
        IBinder cached = binders.get(serviceClass);
        if (cached != null && cached.isBinderAlive()) {
            return (T) proxies.get(serviceClass);
        }
        IBinder binder = serviceProvider.getService(serviceClass.getName());
        if (binder == null) {
            reportMissing(serviceClass);
            return null;
        }
        T proxy = converter.convert(binder);
        binders.put(serviceClass, binder);
        proxies.put(serviceClass, proxy);
        return proxy;
    }

    private void reportMissing(Class<?> serviceClass) {
        if (statReporter == null) {
            return;
        }
        Map<String, String> stat = new HashMap<>();
        stat.put("service", serviceClass.getName());
        stat.put("result", "no_binder");
        stat.put("service_process", String.valueOf(inServiceProcess));
        statReporter.report(stat);
    }
}
