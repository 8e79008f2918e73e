package sg.bigo.game.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.report.StatSender;

/**
 * The vitality dialog: shown (action 0) or closed (action 1), with the vitality the user has and
 * the minutes left until the next one (-1 before the countdown has started).
 */
public class VitalityStat {

    public static final String EVENT_VITALITY = "0105002";

    public static void report(int action, long vitality, float restMinutes) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        params.put("vitality", String.valueOf(vitality));
        params.put("rest_time", String.valueOf(restMinutes));
        StatSender.sendReport(EVENT_VITALITY, params);
    }
}
