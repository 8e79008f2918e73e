// Plain stand-in for the Bigo push SDK's client registration (no push service exists here).
package sg.bigo.sdk.push;

import android.content.Context;

public final class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private volatile Context context;
    private volatile String appKey;
    private volatile Class<?> serviceClass;

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public PushClient withContext(Context context) {
        this.context = context;
        return this;
    }

    public PushClient setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public PushClient register(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        return this;
    }
}
