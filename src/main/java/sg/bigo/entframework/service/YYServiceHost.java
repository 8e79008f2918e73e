package sg.bigo.entframework.service;

/**
 * The app's side of the YY service binding, registered with ServiceRegistryAgent: it passes the
 * bound state on to its listeners and names the background the screens show meanwhile.
 */
public interface YYServiceHost {
    void addListener(ServiceBoundListener listener);

    void removeListener(ServiceBoundListener listener);

    int getBackgroundRes();
}
