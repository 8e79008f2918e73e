/*
 * Opens the app market for market links. It opens the package named by the packagename query
 * value, or calls openMarket without a package when that value is absent or empty.
 */
package sg.bigo.game.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

import sg.bigo.game.utils.MarketUtils;

final class MarketDeepLinkHandler extends DeepLinkHandler {

    private Pattern pattern = Pattern.compile(DeepLinkUtil.scheme + "://market[/]?(\\?.*)?");

    @Override
    public Pattern getPattern() {
        return pattern;
    }

    @Override
    public void handle(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        String pkgName = Uri.parse(url).getQueryParameter("packagename");
        if (TextUtils.isEmpty(pkgName)) {
            MarketUtils.openMarket(from);
        } else {
            MarketUtils.openMarket(from, pkgName);
        }
    }
}
