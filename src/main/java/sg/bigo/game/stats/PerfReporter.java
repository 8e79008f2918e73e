/*
 * Records two shared static timestamps and reports elapsed times, or an error string, under one
 * stat event id through StatSender.
 */
package sg.bigo.game.stats;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.report.StatSender;

public class PerfReporter {
    /**
     * One pair is shared by all callers, so a later mark overwrites the earlier one.
     */
    private static long startTimestamp;
    private static long markTimestamp;

    public static void markStart() {
        startTimestamp = System.currentTimeMillis();
    }

    public static void markCheckpoint() {
        markTimestamp = System.currentTimeMillis();
    }

    // time1: elapsed since markStart(), time2: elapsed since markCheckpoint()
    public static void reportTimings() {
        Map<String, String> map = new HashMap();
        long now = System.currentTimeMillis();
        // Example: markStart at 1000, markCheckpoint at 1400 and a report at 1900 give time1 "900"
        // and time2 "500".
        map.put("time1", String.valueOf(now - startTimestamp));
        map.put("time2", String.valueOf(now - markTimestamp));
        StatSender.sendReport("050102001", map);
    }

    public static void reportError(String s) {
        Map<String, String> map = new HashMap();
        map.put("error", s);
        StatSender.sendReport("050102001", map);
    }
}
