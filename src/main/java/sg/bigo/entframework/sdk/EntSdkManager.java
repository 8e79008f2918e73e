package sg.bigo.entframework.sdk;

import sg.bigo.entframework.fresco.FrescoInitHelper;

/**
 * The framework's SDK state: whether its image SDK is set up, and the Facebook SDK object.
 */
public final class EntSdkManager {
    private static final EntSdkManager INSTANCE = new EntSdkManager();
    private volatile boolean initialized;
    private volatile Object facebookInfo;

    public static EntSdkManager getInstance() {
        return INSTANCE;
    }

    /** Called once the image loader is set up. */
    public void init() {
        initialized = true;
        FrescoInitHelper.getInstance().markInitialized();
    }

    public void setFacebookInfo(Object facebookInfo) {
        this.facebookInfo = facebookInfo;
    }
}
