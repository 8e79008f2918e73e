package sg.bigo.game.profile.report;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.utils.UserUtil;

/**
 * Profile page events: 1 page opened or left with back, 3 avatar saved. Opening a page also
 * tells whether it is the own profile.
 */
public class ProfileStatsReporter extends StatReporter {

    /** Event id of the profile page's actions. */
    public static final String EVENT_PROFILE = "0107001";

    public static void report(int action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        reportEvent(EVENT_PROFILE, params);
    }

    public static void report(int uid, int action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        params.put("is_self", UserUtil.isCurrentUser(uid) ? "1" : "0");
        reportEvent(EVENT_PROFILE, params);
    }
}
