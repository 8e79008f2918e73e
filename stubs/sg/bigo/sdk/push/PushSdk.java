// Plain stand-in for the Bigo push SDK's entry (no push service exists here): keeps what the app sets up.
package sg.bigo.sdk.push;

import android.content.Context;

public final class PushSdk {
    private static final PushSdk INSTANCE = new PushSdk();
    private volatile Context context;
    private volatile PushConfig config;
    private volatile Class<?> serviceClass;

    public static PushSdk getInstance() {
        return INSTANCE;
    }

    public PushSdk init(Context context) {
        this.context = context;
        return this;
    }

    public PushSdk setConfig(PushConfig config) {
        this.config = config;
        return this;
    }

    /** The app service that push messages are handed to. */
    public PushSdk bindService(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        return this;
    }
}
