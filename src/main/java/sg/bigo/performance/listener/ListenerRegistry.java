/*
 * Process-wide listener list that Reporter walks on each report; the copy-on-write list lets
 * registration happen while a report loops, and a listener already present by equals is not added
 * twice.
 */
package sg.bigo.performance.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    private static final List<PerformanceListener> listeners = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
    }

    /** A null listener is ignored. */
    public static void register(PerformanceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static List<PerformanceListener> getListeners() {
        return listeners;
    }
}
