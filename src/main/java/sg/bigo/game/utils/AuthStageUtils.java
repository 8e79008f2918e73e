package sg.bigo.game.utils;

import java.util.Map;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;
import sg.bigo.game.utils.strings.StringFormatter;

/**
 * Shared feedback for a failed sign-in stage.
 */
public final class AuthStageUtils {

    private AuthStageUtils() {
    }

    /**
     * Only stage 2 errors give feedback: resCode 13 and 415 are a failed connection, 401 an
     * expired token. Other codes and stages are silent.
     */
    public static void handleAuthStageResult(int stage, Map<String, Object> params) {
        if (stage != 2 || params == null || !(params.get("resCode") instanceof Integer)) {
            return;
        }
        switch ((Integer) params.get("resCode")) {
            case 13:
            case 415:
                ToastUtils.showResource(R.string.failed_to_connect_to_server, 1);
                break;
            case 401:
                ToastUtils.show(StringFormatter.formatResource(R.string.third_part_token_invalid, new Object[]{"facebook", "facebook"}));
                break;
            default:
                break;
        }
    }
}
