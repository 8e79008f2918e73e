package sg.bigo.game.shop;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.report.StatSender;

/**
 * Shop outcome stats: where the shop was opened from (ShopDialogFragment.FROM_*) and the result
 * (1 diamonds bought).
 */
class ShopStat {

    static final String EVENT_SHOP_RESULT = "0105003";

    static void reportShop(int from, int result) {
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        params.put("result", String.valueOf(result));
        StatSender.sendReport(EVENT_SHOP_RESULT, params);
    }
}
