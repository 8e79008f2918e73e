/*
 * Opens the url query value of a web deep link in the in-app web page through the GO_WEB action,
 * titled with the app name, but only when the JS bridge configuration allows that URL.
 */
package sg.bigo.game.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.regex.Pattern;

import sg.bigo.common.ResourceUtils;
import sg.bigo.entframework.R;
import sg.bigo.web.jsbridge.JsBridgeSdk;

final class WebDeepLinkHandler extends DeepLinkHandler {

    private Pattern pattern = Pattern.compile(DeepLinkUtil.scheme + "://web[/]?(\\?.*)?");

    @Override
    public Pattern getPattern() {
        return pattern;
    }


    @Override
    public void handle(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        Uri parsedUri = Uri.parse(url);
        String webUrl = parsedUri.getQueryParameter("url");
        Log.d("MainDeepLinkHandler", "(action)go web: " + webUrl);
        // Only pages of the white-listed web domains open in the app's web page.
        if (!JsBridgeSdk.getConfig().isAllowed(webUrl)) {
            return;
        }

        Intent intent = new Intent();
        // The extras web_url and web_title carry the page address and the app-name title.
        intent.putExtra("web_url", webUrl);
        intent.putExtra("web_title", ResourceUtils.getString(R.string.app_name));
        // This resolves to the action sg.bigo.happycrush.GO_WEB.
        intent.setAction(String.format("%s.GO_WEB", "sg.bigo.happycrush"));

        from.startActivity(intent);
    }
}
