/*
 * Sends match-stay statistics through BaseStatReporter.report under event id 0104002, packing each
 * argument into a string map.
 */
package sg.bigo.game.game.pk.match;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.stat.BaseStatReporter;

public class MatchStatReporter extends BaseStatReporter {


    /**
     * stayTime is stored under "model", gameType under "source" and matchTime under "stay_time",
     * so callers must pass values in this order.
     */
    public static void reportMatchStay(String triggerType, String stayTime, int gameType, long matchTime) {
        Map<String, String> map = new HashMap<>();
        map.put("action", triggerType);
        map.put("model", stayTime);
        map.put("source", String.valueOf(gameType));
        map.put("stay_time", String.valueOf(matchTime));
        report("0104002", map);
    }

}
