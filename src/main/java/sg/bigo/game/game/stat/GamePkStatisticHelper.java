/*
 * Builds a fresh string map for each PK game event and passes it to the inherited report method
 * under a fixed event id: 0104001 for bets, 0104003 for matching, 0104006 for match results,
 * 0104007 for map actions, 0104008 for the result screen and 0104009 for rewards.
 * reportSimpleAction is the exception and takes its event id from the caller. The methods share no
 * state, so they can be called in any order. Most of them also write the map to Log.d before
 * reporting it.
 */
package sg.bigo.game.game.stat;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.stat.StatHelper;

public class GamePkStatisticHelper extends StatHelper {

    public static void reportBetAction(String action, String type, int bet) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("model", type);
        data.put("bet", String.valueOf(bet));
        GamePkStatisticHelper.report("0104001", data);
    }

    public static void reportMatchAction(String action, String type, boolean refresh, int level, String roomId) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("model", type);
        // The refresh flag is sent as "1" or "0", and level goes under the key "map" rather than a
        // level key.
        data.put("match", refresh ? "1" : "0");
        data.put("map", String.valueOf(level));
        data.put("roomId", roomId);
        Log.d("GamePkStatisticHelper", "reportGameOpData:" + data.toString());
        GamePkStatisticHelper.report("0104003", data);
    }

    /**
     * Only the action is sent, under whatever event key the caller passes in.
     */
    public static void reportSimpleAction(String eventKey, String action) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        GamePkStatisticHelper.report(eventKey, data);
    }

    /**
     * A result of 0 or less leaves out "time". A result of 2 gives "1", and any other positive
     * value gives "0".
     */
    public static void reportMatchResult(String action, String type, int match, int result, int level, long second, String roomId) {
        // Traced: result 2 gives time "1", result 1 gives "0", and result 0 leaves out time. The
        // empty default is never written, because the same result > 0 check guards the put below.
        String resultValue = "";
        if (result > 0) {
            resultValue = result == 2 ? "1" : "0";
        }

        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("model", type);
        // A rank of 0 or less is not reported.
        if (match > 0) {
            data.put("rank", String.valueOf(match));
        }
        if (result > 0) {
            data.put("time", resultValue);
        }
        data.put("map", String.valueOf(level));
        // A stay_time of 0 or less is not reported. roomId is written as given, even when it is
        // null.
        if (second > 0) {
            data.put("stay_time", String.valueOf(second));
        }
        data.put("roomId", roomId);
        Log.d("GamePkStatisticHelper", "reportResult:" + data.toString());
        GamePkStatisticHelper.report("0104006", data);
    }

    /**
     * Event 0104007 covers map actions. The log tag still says reportResult, the same as in the
     * two methods below.
     */
    public static void reportMapAction(String action,  int level, String roomId) {

        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("map", String.valueOf(level));
        data.put("roomId",roomId);
        Log.d("GamePkStatisticHelper", "reportResult:" + data.toString());
        GamePkStatisticHelper.report("0104007", data);
    }

    /**
     * Like reportRewardAction, this method sends only the action key.
     */
    public static void reportResultAction( String action) {

        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        Log.d("GamePkStatisticHelper", "reportResult:" + data.toString());
        GamePkStatisticHelper.report("0104008", data);
    }

    public static void reportRewardAction( String action) {

        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        Log.d("GamePkStatisticHelper", "reportResult:" + data.toString());
        GamePkStatisticHelper.report("0104009", data);
    }

}
