package sg.bigo.game.usersystem;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.NetworkUtils;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.usersystem.info.UserInfoCache;
import sg.bigo.game.usersystem.login.auth.AuthCallback;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;
import sg.bigo.thirdpartlib.ThirdPartyManager;

/**
 * The signed-in user of this process. restore() fills the session from the stored uid, user id and
 * third-party id, and sets the login state on UserSystem. With no stored uid, the uid the server
 * link signs in as makes the user a guest. The link's kick-off (the user signed in on another
 * link) ends the session.
 */
public class UserSessionManager {

    private static final String TAG = "UserSessionManager";

    /** Stage reported to an AuthCallback for the third-party sign-in itself. */
    public static final int AUTH_STAGE_THIRD_PARTY = 1;

    private static final class Holder {
        static final UserSessionManager INSTANCE = new UserSessionManager();
    }

    public static UserSessionManager getInstance() {
        return Holder.INSTANCE;
    }

    private final UserSession userInfo = new UserSession();

    private UserSessionManager() {
    }

    public UserSession getUserInfo() {
        return userInfo;
    }

    public boolean isLoggedIn() {
        return userInfo.getUid() != 0;
    }

    /** Signed in and with a network to reach the server. */
    public boolean isOnline() {
        return isLoggedIn() && NetworkUtils.isNetworkAvailable();
    }

    /**
     * Reads the stored session back. A stored third-party user id means the user signed in with
     * Facebook; a uid without one is a guest.
     */
    public void restore() {
        int uid = AppPrefs.getInstance().getUid();
        userInfo.setUid(uid);
        userInfo.setUserId(UserPrefs.getInstance().getUserId());
        boolean thirdParty = !TextUtils.isEmpty(UserPrefs.getInstance().getThirdPartyUserId());
        userInfo.setLoginType(thirdParty ? UserSession.LOGIN_TYPE_FACEBOOK : UserSession.LOGIN_TYPE_GUEST);
        userInfo.setExtraInfo(UserInfoCache.getInstance().loadStored(uid));
        Logger.i(TAG, "restore: " + userInfo);

        int state;
        if (uid == 0) {
            state = UserSystem.STATE_LOGGED_OUT;
        } else {
            state = thirdParty ? UserSystem.STATE_LOGGED_IN : UserSystem.STATE_GUEST;
        }
        UserSystem.getInstance().setState(state, new UserStateInfo(false));
        LinkdStateMonitor.addListener(linkListener);
        if (LinkdStateMonitor.isConnected()) {
            loginAsGuest();
        }
    }

    private final LinkdConnListener linkListener = new LinkdConnListener() {
        @Override
        public void onLinkdConnStat(int connStat) {
            if (connStat == LinkdStateMonitor.STATE_CONNECTED) {
                loginAsGuest();
            } else if (connStat == LinkdStateMonitor.STATE_KICKED_OFF) {
                // Signed in elsewhere: state 4 (the open screen's auto-logout dialog), then a
                // logout marked as a kick-off, which calls no screen's logout callback.
                UserSystem.getInstance().setState(UserSystem.STATE_KICKED_OFF, new UserStateInfo(true));
                logout(new UserStateInfo(true));
            }
        }

        @Override
        public void onLinkdConnCookieChanged(int uid, byte[] cookie) {
        }
    };

    /** Keeps the link's uid as a guest session and posts LOGIN_GUEST_SUCCESS, once per sign-in. */
    private void loginAsGuest() {
        int uid = ProtoConfig.session.getUid();
        if (isLoggedIn() || uid == 0) {
            return;
        }
        AppPrefs.getInstance().setUid(uid);
        userInfo.setUid(uid);
        userInfo.setLoginType(UserSession.LOGIN_TYPE_GUEST);
        Logger.i(TAG, "guest login: " + userInfo);
        UserSystem.getInstance().setState(UserSystem.STATE_GUEST, new UserStateInfo(false));
        EventBus.getInstance().post("sg.bigo.happycrush.action.LOGIN_GUEST_SUCCESS", null);
    }

    /**
     * Third-party sign-in through the sign-in library: on success the third-party user id is
     * stored, the user counts as signed in with Facebook and LOGIN_SUCCESS is posted; a cancelled
     * sign-in is reported as an error of the sign-in stage with the reason.
     */
    public void login(FragmentActivity activity, String platform, AuthCallback callback) {
        Logger.i(TAG, "login with platform " + platform);
        ThirdPartyManager.getInstance().login(activity, platform, new ThirdPartyManager.LoginListener() {
            @Override
            public void onSuccess(String userId, String token) {
                UserPrefs.getInstance().setThirdPartyUserId(userId);
                userInfo.setLoginType(UserSession.LOGIN_TYPE_FACEBOOK);
                UserSystem.getInstance().setState(UserSystem.STATE_LOGGED_IN, new UserStateInfo(false));
                EventBus.getInstance().post("sg.bigo.happycrush.action.LOGIN_SUCCESS", null);
                if (callback != null) {
                    callback.onAuthStageSucceed(AUTH_STAGE_THIRD_PARTY);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put(AuthCallback.KEY_REASON, "sign-in with " + platform + " cancelled");
                    callback.onAuthStageError(AUTH_STAGE_THIRD_PARTY, params);
                }
            }
        });
    }

    /**
     * Ends the session on this device: the stored uid, user id and third-party id are cleared,
     * the state becomes logged out, and LOGOUT_SUCCESS is posted.
     */
    public void logout() {
        logout(new UserStateInfo(false));
    }

    private void logout(UserStateInfo info) {
        Logger.i(TAG, "logout: " + userInfo + " " + info);
        AppPrefs.getInstance().setUid(0);
        UserPrefs.getInstance().setUserId("");
        UserPrefs.getInstance().setThirdPartyUserId("");
        userInfo.setUid(0);
        userInfo.setUserId(0L);
        userInfo.setLoginType(UserSession.LOGIN_TYPE_GUEST);
        userInfo.setExtraInfo(null);
        UserSystem.getInstance().setState(UserSystem.STATE_LOGGED_OUT, info);
        EventBus.getInstance().post("sg.bigo.happycrush.action.LOGOUT_SUCCESS", null);
    }
}
