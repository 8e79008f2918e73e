package sg.bigo.game.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.Map;

import sg.bigo.game.R;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.login.auth.AuthCallback;
import sg.bigo.log.Logger;

/**
 * Account actions started from several screens: the Facebook login, its button state, and the
 * kick-off message.
 */
public class ActionTracker {
    private static final String TAG = "ActionTracker";
    private static final String PLATFORM_FACEBOOK = "facebook";
    /** The login button's state in which it shows its label and takes taps. */
    private static final int STATE_READY = 1;

    public static boolean isEnabled(int stateCode) {
        return stateCode == STATE_READY;
    }

    /** Starts the Facebook login from the screen that asked for it; source tells which one. */
    public static void track(Object activity, String source) {
        if (activity instanceof Activity) {
            startFacebookLogin((Activity) activity, source);
        }
    }

    public static void startFacebookLogin(Activity activity, String source) {
        Logger.info(TAG, "startFacebookLogin from " + source);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        UserSessionManager.getInstance().login((FragmentActivity) activity, PLATFORM_FACEBOOK, new AuthCallback() {
            @Override
            public void onAuthStageSucceed(int stage) {
                Logger.info(TAG, "facebook login from " + source + ": stage " + stage + " done");
            }

            @Override
            public void onAuthStageError(int stage, Map<String, Object> params) {
                Logger.warn(TAG, "facebook login from " + source + " failed at stage " + stage + ": " + params);
            }
        });
    }

    /** Text of the dialog shown when the account was logged in on another device. */
    public static String getKickOffMessage(Activity activity) {
        return activity.getString(R.string.user_login_kickoff_content);
    }
}
