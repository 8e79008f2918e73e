// Plain stand-in for the Bigo push SDK's manager (no push service exists here): keeps what the app sets up.
package sg.bigo.sdk.push;

import android.content.Context;
import android.os.IBinder;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile Context context;
    private volatile PushConfig config;
    private volatile Class<?> serviceClass;
    private volatile IBinder service;

    /** The binder interface of the push service a host service carries. */
    public interface PushService {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public PushManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public PushManager setConfig(PushConfig config) {
        this.config = config;
        return this;
    }

    public PushManager setServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        return this;
    }

    /** The push SDK's service interface: the host service is asked for its binder by this name. */
    public Class<?> getServiceClass() {
        return PushService.class;
    }

    /** Connects to the push service's binder in the host service (null when it hosts none). */
    public void attach(Context context, IBinder service) {
        this.context = context;
        this.service = service;
    }

    public void detach() {
        this.service = null;
    }
}
