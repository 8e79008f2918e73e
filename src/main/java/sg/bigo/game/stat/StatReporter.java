package sg.bigo.game.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.report.StatSender;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;

/**
 * UI click stats and the language and gender choices. The home, settings and vitality buttons
 * share one click event and are told apart by their number in "action" (1 user info, 2 vitality,
 * 4 adventure, 5 battle, 7 chest, 8 settings, 9 leaderboard, 10 share, 11 feedback, 13 vitality
 * reward, ...). Subclasses report their own events through report and reportEvent.
 */
public class StatReporter {

    /** The click event of the home page buttons. */
    public static final String EVENT_CLICK = "0102003";
    /** The language choice, in the language dialog and in settings. */
    public static final String EVENT_LANGUAGE = "0102001";
    /** The gender choice. */
    public static final String EVENT_GENDER = "0102002";
    /** "action" of a dialog's exit event. */
    static final String ACTION_EXIT = "0";

    protected static void report(String eventId, Map<String, String> params) {
        StatSender.sendReport(eventId, params);
    }

    protected static void reportEvent(String eventId, Map<String, String> params) {
        BLiveStatisConfig.getInstance().reportEvent(eventId, params);
    }

    public static void report(int action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        report(EVENT_CLICK, params);
    }

    public static void reportClick(int action) {
        report(action);
    }

    public static void reportHomeClick(int action) {
        report(action);
    }

    /**
     * A language choice: action ("1" picked, "2" confirmed), where it was made ("0" language
     * dialog, "1" settings), the language code, and the stay time when one is given.
     */
    public static void reportEvent(String action, String source, String language, Object stayTime) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("source", source);
        params.put("lang", language);
        if (stayTime != null) {
            params.put("stay_time", String.valueOf(stayTime));
        }
        report(EVENT_LANGUAGE, params);
    }

    public static void reportLanguageSelect(String action, String source, String language, Object stayTime) {
        reportEvent(action, source, language, stayTime);
    }

    /** A gender choice: action ("1" picked, "2" confirmed), the gender, and the stay time when given. */
    public static void reportGenderSelect(String action, int gender, Object stayTime) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("gender", String.valueOf(gender));
        if (stayTime != null) {
            params.put("stay_time", String.valueOf(stayTime));
        }
        report(EVENT_GENDER, params);
    }

    /** The exit parameters of the gender dialog (its exit event is EVENT_GENDER). */
    public static Map<String, String> getGenderExitParams(String stayTime) {
        Map<String, String> params = new HashMap<>();
        params.put("action", ACTION_EXIT);
        params.put("stay_time", stayTime);
        return params;
    }

    /** The exit parameters of the language dialog (its exit event is EVENT_LANGUAGE). */
    public static Map<String, String> getLanguageExitParams(String stayTime) {
        Map<String, String> params = new HashMap<>();
        params.put("action", ACTION_EXIT);
        params.put("source", "0");
        params.put("stay_time", stayTime);
        return params;
    }
}
