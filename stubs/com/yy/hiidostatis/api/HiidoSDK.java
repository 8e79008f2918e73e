// Stand-in for the Hiido statistics SDK's HiidoSDK (page resume/pause tracking), under the names the callers use.
package com.yy.hiidostatis.api;

import android.os.SystemClock;
import android.util.Log;

public final class HiidoSDK {

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private String currentPage;
    private long resumeTime;

    private HiidoSDK() {
    }

    /** The SDK instance. */
    public static HiidoSDK z() {
        return INSTANCE;
    }

    /** A page of the user comes to the front. */
    public synchronized void z(long uid, String page) {
        currentPage = page;
        resumeTime = SystemClock.elapsedRealtime();
        Log.d("HiidoSDK", "page resume " + page + " uid=" + uid);
    }

    /** The page leaves the front; the time it stayed is kept for the report the option names. */
    public synchronized void z(String page, PageActionReportOption option) {
        long stay = page != null && page.equals(currentPage) ? SystemClock.elapsedRealtime() - resumeTime : 0;
        currentPage = null;
        Log.d("HiidoSDK", "page pause " + page + " stay=" + stay + "ms " + option);
    }
}
