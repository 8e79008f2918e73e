// Plain stand-in for the Bigo push SDK's manager (no push service exists here): keeps what the app sets up.
package sg.bigo.sdk.push;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile Context context;
    private volatile PushConfig config;
    private volatile Class<?> serviceClass;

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
}
