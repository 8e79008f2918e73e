/*
 * Holds a set of DataChangeListener callbacks and calls each in turn, on the calling thread, when
 * notifyDataChanged runs.
 */
package sg.bigo.game.monitor.observer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import sg.bigo.common.AppContext;
import sg.bigo.common.CollectionUtils;
import sg.bigo.log.Logger;

public final class DataChangeNotifier {

    /**
     * Copy-on-write set: adding one listener twice keeps a single entry, and listeners may add or
     * remove themselves during notification without disturbing the loop.
     */
    private final Set<DataChangeListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(DataChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DataChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged() {
        // With nothing registered there are no calls and no log line.
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        for (DataChangeListener listener : listeners) {
            listener.onDataChanged();
        }
        if (AppContext.isDebug()) {
            Logger.info("MonitorServiceImpl", "notifyDataChange = " + listeners);
        }
    }
}
