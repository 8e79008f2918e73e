/*
 * Receives StatusReporter's report maps with module, duration and status entries.
 */
package sg.bigo.mobile.android.report;

import java.util.Map;

public interface ReportCallback {
    void onReport(Map<String, String> report);
}
