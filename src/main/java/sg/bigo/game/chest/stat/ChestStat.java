/*
 * Sends one chest stat event under a fixed event id. The action and result strings are packed into
 * a two-key map; CoinAnimationListener, for example, sends "4" and "0".
 */
package sg.bigo.game.chest.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.stat.StatReporter;

public class ChestStat extends StatReporter {
    public static void reportAction(String action, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("result", result);
        report("0102005", map);
    }
}
