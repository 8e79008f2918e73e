package sg.bigo.game.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Map;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.login.auth.AuthCallback;
import sg.bigo.log.Logger;

/**
 * Starting points of the Facebook sign-in (from settings, Home, the login button) and the texts
 * and switches around it.
 */
public class ActionTracker {

    private static final String TAG = "ActionTracker";

    /** Sign-in platform ids as the login buttons name them; 1 is Facebook, the one offered. */
    public static final int PLATFORM_FACEBOOK = 1;

    /** Whether the sign-in platform behind a login button is offered in this app. */
    public static boolean isEnabled(int platform) {
        return platform == PLATFORM_FACEBOOK;
    }

    /**
     * Starts the Facebook sign-in for a host (an activity or a fragment in one); from names the
     * entry point, e.g. "2" for the settings row.
     */
    public static void track(Object host, String from) {
        Activity activity = null;
        if (host instanceof Activity) {
            activity = (Activity) host;
        } else if (host instanceof Fragment) {
            activity = ((Fragment) host).getActivity();
        }
        if (activity == null) {
            Logger.w(TAG, "no activity to sign in from, from=" + from);
            return;
        }
        startFacebookLogin(activity, from);
    }

    /**
     * Hands the sign-in to the user system; a failed sign-in is told to the person with a toast.
     */
    public static void startFacebookLogin(Activity activity, String from) {
        Logger.i(TAG, "facebook login from " + from);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        UserInfoManager.getInstance().startAuth((FragmentActivity) activity, String.valueOf(PLATFORM_FACEBOOK),
                new AuthCallback() {
                    @Override
                    public void onAuthStageSucceed(int stage) {
                        Logger.i(TAG, "login stage " + stage + " done");
                    }

                    @Override
                    public void onAuthStageError(int stage, Map<String, Object> params) {
                        Logger.w(TAG, "login stage " + stage + " failed: " + params);
                        ToastUtils.show(activity.getString(R.string.str_login_not_available));
                    }
                });
    }

    /** The message of the "logged out" dialog shown when the server kicks this device off. */
    public static String getKickOffMessage(Activity activity) {
        return activity.getString(R.string.user_login_kickoff_content);
    }
}
