/*
 * Receives stage results for a login started by processFbLogin and only logs them: the stage tag
 * on success, and the tag with its parameter map on error.
 */
package sg.bigo.game.ui.thirdpart;

import android.util.Log;

import java.util.Map;

import sg.bigo.game.usersystem.login.auth.AuthCallback;

class LoginAuthCallback implements AuthCallback {

    final CommonThirdPartLoginButton button;

    LoginAuthCallback(CommonThirdPartLoginButton button) {
        super();
        this.button = button;
    }

    @Override
    public void onAuthStageSucceed(int stageTag) {
        Log.d("ThirdPartLoginButton", "onAuthStageSucceed() called with: authStage = [" + stageTag + "]");
    }

    @Override
    public void onAuthStageError(int stageTag, Map<String, Object> bundle) {
        Log.d("ThirdPartLoginButton", "onAuthStageFailed() called with: authStage = [" + stageTag + "], params = [" + bundle + "]");
    }
}
