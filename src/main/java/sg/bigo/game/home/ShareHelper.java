/*
 * Shares the localized share text followed by an https link to the crush share page. The link's
 * host is the stored game domain, or a fixed fallback host when that domain is null or empty.
 */
package sg.bigo.game.home;

import android.text.TextUtils;

import sg.bigo.common.ResourceUtils;
import sg.bigo.game.R;
import sg.bigo.game.prefs.AppPrefs;

public class ShareHelper {

    private static String buildShareUrl() {
        String host = AppPrefs.getInstance().getGameDomain();

        if (TextUtils.isEmpty(host)) {
            host = "m.game.example";
        }

        return "https://" + host + "/apps/crush/share/index.html";
    }

    public static void share() {
        new sg.bigo.game.share.ShareHelper.Builder()
                .setText(ResourceUtils.getString(R.string.share_content) + buildShareUrl())
                .build()
                .share();
    }
}
