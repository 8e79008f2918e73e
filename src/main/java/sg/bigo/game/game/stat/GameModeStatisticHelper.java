/*
 * Sends one stat report with a fixed event id for a game-mode action. Each report carries the
 * action, the bet and the stored online player count.
 */
package sg.bigo.game.game.stat;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.report.StatSender;

public class GameModeStatisticHelper {

    public static void reportGameMode(int action, int bet) {
        Map<String, String> data = new ArrayMap<>();
        data.put("Game_mode", String.valueOf(1));
        data.put("action", String.valueOf(action));
        // The player count is read from preferences at send time, not passed in by the caller.
        data.put("player_count", String.valueOf(AppPrefs.getInstance().getOnlineSelectPlayCount()));
        data.put("bet", String.valueOf(bet));
        data.put("game_mode2",String.valueOf(1));
        StatSender.sendReport("0102004", data);
    }
}
