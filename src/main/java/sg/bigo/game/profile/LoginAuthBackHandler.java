package sg.bigo.game.profile;

import java.util.Map;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;
import sg.bigo.log.Logger;

/**
 * Sign-in result for the profile page's login button: a failed sign-in is told with a toast; a
 * finished one is picked up by the page through the login bus events.
 */
class LoginAuthBackHandler implements sg.bigo.game.usersystem.login.auth.AuthCallback {

    final ProfileActivity activity;

    LoginAuthBackHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthStageSucceed(int stage) {
        Logger.i("ProfileActivity", "login stage " + stage + " done");
    }

    @Override
    public void onAuthStageError(int stage, Map<String, Object> params) {
        Logger.w("ProfileActivity", "login stage " + stage + " failed: " + params);
        if (!activity.isFinishing()) {
            ToastUtils.show(activity.getString(R.string.str_login_not_available));
        }
    }
}
