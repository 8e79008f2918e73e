package sg.bigo.performance.listener;

import java.util.Map;

/**
 * Told of each event a monitor reports.
 */
public interface PerformanceListener {

    void onReport(int monitorId, String title, Map<String, String> values);
}
