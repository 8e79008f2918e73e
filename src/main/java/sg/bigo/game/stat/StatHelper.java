package sg.bigo.game.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.report.StatSender;

/**
 * Base of the level and PK statistic helpers.
 */
public abstract class StatHelper {

    public static void report(String eventId, Map<String, String> params) {
        StatSender.sendReport(eventId, params);
    }

    /** The exit parameters of a level page: the exit action and the level number. */
    public static Map<String, String> buildExitStatParams(String action, int level) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("lv_number", String.valueOf(level));
        return data;
    }
}
