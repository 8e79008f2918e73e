package sg.bigo.entframework.service;

import sg.bigo.entframework.agent.ServiceRegistryAgent;
import sg.bigo.log.Logger;

/**
 * Lets screens wait for the YY service binding: listeners go to the YYServiceHost registered with
 * ServiceRegistryAgent, which tells them when YYGlobals connects.
 */
public final class ServiceBindNotifier {
    private static final ServiceBindNotifier INSTANCE = new ServiceBindNotifier();

    private ServiceBindNotifier() {
    }

    public static ServiceBindNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(ServiceBoundListener listener) {
        YYServiceHost host = ServiceRegistryAgent.getInstance().getHost();
        if (host == null) {
            Logger.e("ServiceBindNotifier", "no YYServiceHost registered, listener not added");
            return;
        }
        host.addListener(listener);
    }

    public void removeListener(ServiceBoundListener listener) {
        YYServiceHost host = ServiceRegistryAgent.getInstance().getHost();
        if (host != null) {
            host.removeListener(listener);
        }
    }
}
