/*
 * Handles invite_friend links by reading the inviter_uid query value and starting the gohome
 * action with that value as an int extra. Nothing starts when the uid is malformed or equals the
 * current user's short id.
 */
package sg.bigo.game.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

import sg.bigo.game.utils.UserUtil;

final class InviteFriendDeepLinkHandler extends DeepLinkHandler {

    private Pattern pattern = Pattern.compile(DeepLinkUtil.scheme + "://invite_friend[/]?(\\?.*)?");

    @Override
    public Pattern getPattern() {
        return pattern;
    }

    @Override
    public void handle(Activity from, String url, Intent extraIntent, Intent fallbackIntent) {
        Log.i("MainDeepLinkHandler", "url=" + url);

        Uri uri = Uri.parse(url);
        String inviterUid = uri.getQueryParameter("inviter_uid");
        // isDigitsOnly rejects signs and letters, but a digit string too long for an int still
        // passes and is caught by the parse below.
        if (!TextUtils.isEmpty(inviterUid)
                && TextUtils.isDigitsOnly(inviterUid)) {
            // The comparison is textual, against the decimal form of the short id, so 0123 does
            // not match 123.
            if (inviterUid.equals(String.valueOf(UserUtil.getShortId()))) {
                Log.i("MainDeepLinkHandler", "Can not open myself share.");
                return;
            }
            Log.i("MainDeepLinkHandler", "inviter_uid=" + inviterUid);
            Intent intent = new Intent();
            try {
                intent.putExtra("inviter_uid", Integer.parseInt(inviterUid));
            } catch (NumberFormatException e) {
                Log.i("MainDeepLinkHandler", "DeepLink received a wrong format uid string. ignored.");
                return;
            }
            // This builds the action string sg.bigo.happycrush.gohome.
            intent.setAction(String.format("%s.gohome", "sg.bigo.happycrush"));
            from.startActivity(intent);
        } else {
            Log.i("MainDeepLinkHandler", "DeepLink received a wrong format uid string. ignored.");
        }
    }
}
