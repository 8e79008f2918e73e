package sg.bigo.game.shop.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.report.StatSender;

/**
 * Shop stats: action ("0" shop shown, "1" item clicked, "2" exchange done), the shop tab, and the
 * user's coins, diamonds and vitality at that moment.
 */
public class ShopReporter {

    public static final String EVENT_SHOP = "0105001";

    public static void reportAction(String action, String type, long coins, long diamonds, long vitality) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("type", type);
        params.put("coin", String.valueOf(coins));
        params.put("diamond", String.valueOf(diamonds));
        params.put("vitality", String.valueOf(vitality));
        StatSender.sendReport(EVENT_SHOP, params);
    }
}
