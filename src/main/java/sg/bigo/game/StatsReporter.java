/*
 * Report callback that passes a copy of each key-value map to BLiveStatisConfig's report with a
 * fixed first argument.
 */
package sg.bigo.game;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.mobile.android.report.ReportCallback;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;

class StatsReporter implements ReportCallback {
    final GameApplication application;

    StatsReporter(GameApplication application) {
        this.application = application;
    }

    @Override
    public void onReport(Map<String, String> kvs) {
        // The copy keeps later changes to the caller's map out of the report.
        Map<String, String> oDmap = new HashMap(kvs);
        BLiveStatisConfig.getInstance().report("060101000", oDmap);
    }
}
