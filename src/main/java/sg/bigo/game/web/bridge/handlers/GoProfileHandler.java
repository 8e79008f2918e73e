/*
 * Handles the page's "goProfile" call. It parses the "uid" parameter, loads that user's extra info
 * through UserInfoManager, and then opens the account page for the user on the UI thread. The JS
 * callback is never invoked on any path.
 */
package sg.bigo.game.web.bridge.handlers;

import org.json.JSONObject;

import bolts.Task;
import sg.bigo.common.JsonHelper;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.web.WebHost;
import sg.bigo.log.Logger;
import sg.bigo.web.jsbridge.core.JsCallback;

public class GoProfileHandler extends BaseWebHandler {

    public GoProfileHandler(WebHost view) {
        super(view);
    }

    @Override
    public String getMethodName() {
        return "goProfile";
    }

    @Override
    public void handleMethodCall(JSONObject parameters, JsCallback callback) {
        Logger.info("WebView", "GoProfile, params: " + parameters);

        String uidString = JsonHelper.getString(parameters, "uid");
        int uid;
        try {
            // Any value that isn't a decimal int, such as "abc" or a number beyond int range, is
            // logged and the call ends without navigating.
            uid = Integer.valueOf(uidString);
        } catch (NumberFormatException e) {
            Logger.info("WebView", "GoProfile, invalid uid: " + uidString);
            return;
        }
        // onSuccess runs the continuation only when the load succeeds. Task.UI_THREAD_EXECUTOR
        // makes the navigation happen on the main thread.
        UserInfoManager.getInstance().getUserExtraInfo(uid).onSuccess(
                this::onUserInfoLoaded, Task.UI_THREAD_EXECUTOR);
    }

    private UserExtraInfo onUserInfoLoaded(Task<UserExtraInfo> task) throws Exception {
        UserExtraInfo userInfo = task.getResult();

        // A null result opens nothing. The info is still returned, so the continuation task
        // carries it as its result.
        if (userInfo != null) {
            Navigation.openAccountPage(webView.getActivity(), userInfo);
        }

        return userInfo;
    }
}
