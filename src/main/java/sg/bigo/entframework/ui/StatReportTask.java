/*
 * Runnable that reports one statistics event and its parameter map through BLiveStatisConfig on
 * whichever thread runs it.
 */
package sg.bigo.entframework.ui;

import java.util.HashMap;

import sg.bigo.sdk.blivestat.BLiveStatisConfig;

class StatReportTask implements Runnable{
    final EntBaseActivity activity;
    final String eventName;
    final HashMap params;

    StatReportTask(EntBaseActivity activity, String event, HashMap params) {
        this.activity = activity;
        this.eventName = event;
        this.params = params;
    }

    @Override
    public void run() {
        BLiveStatisConfig.getInstance().reportEvent(eventName, params);
    }
}
