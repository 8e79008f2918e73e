package sg.bigo.entframework.agent;

import sg.bigo.entframework.service.YYServiceHost;

/**
 * Holds the YYServiceHost the application registers at start, for the framework's screens.
 */
public final class ServiceRegistryAgent {
    private static final ServiceRegistryAgent INSTANCE = new ServiceRegistryAgent();

    private volatile YYServiceHost host;

    private ServiceRegistryAgent() {
    }

    public static ServiceRegistryAgent getInstance() {
        return INSTANCE;
    }

    public void register(YYServiceHost host) {
        this.host = host;
    }

    /** Null until the application has registered one. */
    public YYServiceHost getHost() {
        return host;
    }
}
