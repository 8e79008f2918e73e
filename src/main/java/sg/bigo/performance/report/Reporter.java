/*
 * Builds the event's map once, logs it under the "Performance" tag, then calls each registered
 * listener in order on the caller's thread with that same map; an exception from a listener skips
 * the rest.
 */
package sg.bigo.performance.report;

import android.util.Log;

import java.util.Map;

import sg.bigo.performance.base.MonitorEvent;
import sg.bigo.performance.listener.ListenerRegistry;
import sg.bigo.performance.listener.PerformanceListener;

/**
 * Hands a monitor's event to the registered listeners.
 */
public final class Reporter {

    private Reporter() {
    }

    public static void report(int monitorId, MonitorEvent event) {
        Map<String, String> values = event.toMap();
        Log.i("Performance", "report monitor " + monitorId + " " + event.title() + ": " + values);
        for (PerformanceListener listener : ListenerRegistry.getListeners()) {
            listener.onReport(monitorId, event.title(), values);
        }
    }
}
