/*
 * Builds string maps for single-player map and level events and sends them through the inherited
 * report method under fixed event ids from 0103001 to 0103006. The build* methods return the map
 * without sending it. The three reportLevelResult variants all end in reportLevelResultDetailed.
 * Its -1 times and null bonus flags mean "not given", so the keys that get sent depend on which
 * variant was called. Some methods fix the action string ("0", "3" or "8"), while others take it
 * from the caller. No state is kept between calls.
 */
package sg.bigo.game.game.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.stat.StatHelper;
import sg.bigo.log.Logger;

public class MapLevelStatisticHelper extends StatHelper {

    public static void reportAction(String action) {
        // An exitTime of 0 leaves the stay_time key out.
        reportActionWithStayTime(action, 0);
    }

    /**
     * exitTime is sent as stay_time exactly as given. Negative values are left out as well as 0.
     */
    public static void reportActionWithStayTime(String action, long exitTime) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        if (exitTime > 0) {
            data.put("stay_time", String.valueOf(exitTime));
        }
        report("0103001", data);
    }

    /**
     * These build* methods only return the map. The caller has to report it.
     */
    public static Map<String, String> buildScoreParams(String liveName,
                                                String oldScore,
                                                int liveId,
                                                String liveType) {
        // Action is fixed at "0", and liveId is sent under lv_number.
        Map<String, String> data = new HashMap<>();
        data.put("action", "0");
        data.put("source", liveName);
        data.put("score_show", oldScore);
        data.put("lv_number", String.valueOf(liveId));
        data.put("live_type", liveType);
        return data;
    }

    /**
     * <p>
     * report game level event
     *
     * @param levelNumber level number
     */
    public static void reportLevelEvent(String action, int levelNumber) {
        // Event 0103002 carries only the action and the level.
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("lv_number", String.valueOf(levelNumber));
        report("0103002", data);
    }

    public static void reportGuideStep(int levelNumber,
                                       int guideId,
                                       String guideName) {
        // Action is fixed at "8" here. guideName is written even when it is null, as long as
        // guideId is not 0.
        Map<String, String> data = new HashMap<>();
        data.put("action", "8");
        data.put("lv_number", String.valueOf(levelNumber));
        // A guideId of 0 leaves out both the id and the name.
        if (guideId != 0) {
            data.put("new_guid_id", String.valueOf(guideId));
            data.put("new_guide", guideName);
        }
        // Event 0103003 is shared with reportGuideEvent. The "action" value is what tells them
        // apart.
        report("0103003", data);
    }

    /**
     * times is copied as the caller formatted it. Action is fixed at "0".
     */
    public static Map<String, String> buildTimesParams(String times, int levelNumber) {
        Map<String, String> data = new HashMap<>();
        data.put("action", "0");
        data.put("lv_number", String.valueOf(levelNumber));
        data.put("times", times);
        return data;
    }

    public static Map<String, String> buildLevelParams(int level) {
        // Action is fixed at "3", with only the level added.
        Map<String, String> data = new HashMap<>();
        data.put("action", "3");
        data.put("lv_number", String.valueOf(level));
        return data;
    }


    public static void reportGuideEvent(String action, int levelNumber) {
        // Unlike reportGuideStep, this sends no guide id or name.
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("lv_number", String.valueOf(levelNumber));

        report("0103003", data);
    }

    public static void reportLevelSkip(int levelNumber) {
        // The skip event 0103006 always has action "0".
        Map<String, String> data = new HashMap<>();
        data.put("action", "0");
        data.put("lv_number", String.valueOf(levelNumber));

        report("0103006", data);
    }

    public static void reportMapResult(int levelNumber,
                                       int starNum,
                                       int score) {
        // starNum and score are always sent, even when 0.
        Map<String, String> data = new HashMap<>();
        data.put("action", "0");
        data.put("lv_number", String.valueOf(levelNumber));
        data.put("star_num", String.valueOf(starNum));
        data.put("score", String.valueOf(score));
        Logger.log("MapLevelStatisticHelper", data.toString());
        // Event 0103005 is shared with reportLevelResultDetailed.
        report("0103005", data);
    }

    public static void reportLevelResult(String action, int levelNumber) {
        // Both times are -1 and both flags are null, so only action and lv_number reach the map.
        reportLevelResultDetailed(action, levelNumber, -1, -1, null, null);
    }

    public static void reportLevelResultWithBonus(String action, int levelNumber, Boolean bonusExist, Boolean getBouns) {
        // Traced: bonusExist true and getBouns false give bonus "1" and get_bonus "0". If either
        // is null, both keys are dropped.
        reportLevelResultDetailed(action, levelNumber, -1, -1, bonusExist, getBouns);
    }

    /**
     * A value of -1 for either time leaves that key out. The bonus keys are written only when both
     * Booleans are non-null.
     */
    public static void reportLevelResultDetailed(String action, int levelNumber, long resultTime, long serverResultTime, Boolean bonusExist, Boolean getBouns) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("lv_number", String.valueOf(levelNumber));
        if (resultTime != -1) {
            data.put("client_stay_time", String.valueOf(resultTime));
        }
        if (serverResultTime != -1) {
            data.put("service_stay_time", String.valueOf(serverResultTime));
        }
        // The null check comes before the ternaries, so unboxing the Booleans below cannot throw.
        if (bonusExist != null && getBouns != null) {
            data.put("bonus", bonusExist ? "1" : "0");
            data.put("get_bonus", getBouns ? "1" : "0");
        }
        Logger.log("MapLevelStatisticHelper", data.toString());
        report("0103005", data);
    }

    /**
     * With a null operation, only lv_number is reported. An opType of 2 gives action "0", and any
     * other value gives "1".
     */
    public static void reportMapRecord(GameOperation operation, int level) {
        Map<String, String> data = new HashMap<>();
        // Traced: opType 2 gives action "0", and any other opType gives "1". The remaining fields
        // are copied as numbers.
        if (operation != null) {
            data.put("action", operation.opType == 2 ? "0" : "1");
            data.put("fall", String.valueOf(operation.fall));
            data.put("steps", String.valueOf(operation.steps));
            data.put("special1", String.valueOf(operation.special1));
            data.put("special2", String.valueOf(operation.special2));
            data.put("special3", String.valueOf(operation.special3));
        }
        // lv_number is written whether or not operation is null.
        data.put("lv_number", String.valueOf(level));
        Logger.log("MapLevelStatisticHelper", data.toString());
        report("0103004", data);
    }

}
