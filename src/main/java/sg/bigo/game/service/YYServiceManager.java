/*
 * Relays service-bound changes from YYGlobals to listeners registered through YYServiceHost, and
 * supplies the home background drawable.
 */
package sg.bigo.game.service;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.entframework.service.ServiceBoundListener;
import sg.bigo.entframework.service.YYServiceHost;
import sg.bigo.game.R;
import sg.bigo.game.proto.YYGlobals;

public class YYServiceManager implements YYServiceHost {
    /**
     * Copy-on-write, so adding or removing a listener during a notification leaves the loop's
     * snapshot unchanged.
     */
    private CopyOnWriteArrayList<ServiceBoundListener> listeners;

    public YYServiceManager() {
        listeners = new CopyOnWriteArrayList<ServiceBoundListener>();
        YYGlobals.addServiceBoundListener(this::notifyServiceBound);
    }

    /**
     * Every listener registered when the callback fires receives the same bound flag, in insertion
     * order.
     */
    private void notifyServiceBound(boolean isBound) {
        for (ServiceBoundListener listener : listeners) {
            listener.onYYServiceBound(isBound);
        }
    }

    @Override
    public void addListener(ServiceBoundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ServiceBoundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg_home;
    }
}
