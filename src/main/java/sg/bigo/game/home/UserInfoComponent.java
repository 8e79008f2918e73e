/*
 * Drives the home header's avatar and coin display, plus the account and settings dialogs that can
 * follow loading the current user's info. Info arrives from the user info manager on view
 * creation, on bus actions, on component events and on reconnects more than a minute apart. Each
 * successful load shows the avatar, may show a banned-avatar dialog, then runs
 * checkSettingsDialog, which leads to updateSexSetting. Game level requests wait while offline
 * pass data uploads and are resent from onUploadFinished. Listeners are added in onCreate and
 * removed in onDestroy, and the host context must be a HomeActivity.
 */
package sg.bigo.game.home;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import sg.bigo.core.component.AbstractComponent;
import sg.bigo.core.component.ComponentHelper;
import sg.bigo.core.component.event.ComponentEvent;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.ui.EntBaseActivity;
import sg.bigo.entframework.ui.avatar.LocalAvatarUtils;
import sg.bigo.entframework.ui.component.ActivityHost;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.game.R;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.app.AppComponentBusEvent;
import sg.bigo.game.component.BaseComponentBusEvent;
import sg.bigo.game.locale.LocaleSwitcher;
import sg.bigo.game.dynamicfeature.account.AccountFeatureFactory;
import sg.bigo.game.dynamicfeature.account.IAccountFeature;
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature;
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeatureFactory;
import sg.bigo.game.dynamicfeature.settings.ISettingsFeature;
import sg.bigo.game.dynamicfeature.settings.SettingsFeatureFactory;
import sg.bigo.game.offlinepass.OfflineGamePassManager;
import sg.bigo.game.offline.callback.UploadCallback;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.info.UserInfoCache;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.usersystem.login.auth.FBProfile;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.lifecycle.LifecycleTaskObserver;
import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.game.wallet.callback.WalletCallback;
import sg.bigo.game.widget.VitalityItemView;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;

public class UserInfoComponent
        extends AbstractComponent<Presenter, ComponentEvent, ActivityHost>
        implements UserStateListener, UploadCallback, EventBusListener, LinkdConnListener {

    private static final String TAG = "UserInfoComponent";

    // if we showed settings dialog, don't show again
    private boolean settingsDialogShown = false;
    /**
     * Guards the gender settings dialog in the same way, so updateSexSetting opens it at most once
     * per instance.
     */
    private boolean genderDialogShown = false;

    private AvatarView avatarView;
    /**
     * Package-private so VitalityRewardListener can write coin changes into it; it stays null
     * until initView runs.
     */
    VitalityItemView vitalityView;

    private String[] actions = new String[]{
            "sg.bigo.happycrush.action.MY_USER_INFO_UPDATE",
            "sg.bigo.happycrush.action.USER_INFO_REGISTERED",
            "sg.bigo.happycrush.action.FETCHED_FB_PROFILE",
            "sg.bigo.happycrush.action.UPDATE_PAY_SUCCESS"
    };

    private ButtonTouchListener clickListener = new UserInfoClickListener(this);
    /**
     * Added to UserAssetsManager in onCreate and removed in onDestroy, so reward and diamond
     * callbacks stop once the component is destroyed.
     */
    private WalletCallback rewardListener = new VitalityRewardListener(this);

    private long lastConnectTime;

    private boolean firstLoginDone = false;
    /**
     * Holds the last info passed to showUserInfo. UserInfoClickListener reads it for the account
     * page and updateSexSetting reads it too, and it is null until some info has been shown.
     */
    UserExtraInfo userInfo;

    public UserInfoComponent(ComponentHelper env) {
        super(env);
    }

    @Override
    protected void onCreate(LifecycleOwner lifecycle) {
        super.onCreate(lifecycle);
        // bind the reward listener
        UserAssetsManager.getInstance().addListener(rewardListener);

        UserSystem.getInstance().addListener(this);
        // Coin fetching is on for the component's lifetime and is switched off again in onDestroy.
        UserAssetsManager.getInstance()
                .setCoinFetchEnabled(true);
        EventBus.getInstance()
                .register(this, actions);

        // Registers this component as the UploadCallback, so onUploadFinished can send the game
        // level request that requestGameLevelInfo skipped.
        OfflineGamePassManager.getInstance().addListener(this);

        // Login actions are registered apart from the component actions above.
        EventBus.getInstance()
                .register(this, "sg.bigo.happycrush.action.LOGIN_GUEST_SUCCESS", "sg.bigo.happycrush.action.LOGIN_SUCCESS");

        LinkdStateMonitor.register(this);
    }

    @Override
    public void onBusEvent(String action, Bundle data) {
        Logger.verbose(TAG, "--------onBusEvent====:" + action);
        // A registered action without a case below, such as the login ones, only produces the log
        // line above.
        switch (action) {
            case "sg.bigo.happycrush.action.MY_USER_INFO_UPDATE":
            case "sg.bigo.happycrush.action.USER_INFO_REGISTERED":
                // A stored sex above -1 goes straight to the account activity with the default
                // avatar, and the context cast throws unless the host is a HomeActivity. Info is
                // reloaded in either case.
                int sex = UserPrefs.getInstance().getSex();
                if (sex > -1) {
                    AccountFeatureFactory.getFeature().startAccountActivity((HomeActivity) mActivityServiceWrapper.getContext(), sex, UserPrefs.getInstance().getDefaultAvatar());
                }
                loadUserInfo();
                break;
            case "sg.bigo.happycrush.action.FETCHED_FB_PROFILE":
                FBProfile profile = null;
                // A missing bundle leaves profile null, which handleFbProfile ignores.
                if (data != null) {
                    profile = data.getParcelable("FBProfile");
                }
                handleFbProfile(profile);
                break;
        }
    }

    private void handleFbProfile(FBProfile profile) {
        if (profile != null) {
            Logger.verbose(TAG, "--------onFetchFBProfile====:" + profile.firstLogin);
            // On a first login, the profile's avatar, name and uid are shown at once without
            // waiting for the server, and the game level request is delayed by 3000 ms on the
            // avatar view's queue, so initView must already have set avatarView. Other logins
            // request the level and reload info right away.
            if (profile.firstLogin) {
                UserExtraInfo userInfoData = new UserExtraInfo();
                userInfoData.avatar = profile.avatar;
                userInfoData.name = profile.name;
                userInfoData.uid = profile.uid;
                showUserInfo(userInfoData);
                avatarView.postDelayed(() -> requestGameLevelInfoLater(), 3000);

                GameSettings.saveFirstBindTime();
            } else {
                requestGameLevelInfo();
                loadUserInfo();
            }
        }
    }

    private void requestGameLevelInfoLater() {
        requestGameLevelInfo();
    }

    @Override
    public void initView() {
        avatarView = (AvatarView) mActivityServiceWrapper.findViewById(R.id.iv_avatar);
        vitalityView = (VitalityItemView) mActivityServiceWrapper.findViewById(R.id.view_game_coin);
        vitalityView.setVitalityImage(R.drawable.ic_game_coin);
        avatarView.setOnTouchListener(clickListener);
        vitalityView.setOnTouchListener(clickListener);
    }

    @Override
    public void onViewCreated() {
        // Cached info is shown first so the avatar appears at once, then a fresh load and a game
        // level request follow.
        UserExtraInfo userinfo = UserInfoManager.getInstance()
                .getCachedInfo(UserUtil.getCurrentUid());
        Logger.verbose(TAG, "(onViewCreated): " + UserUtil.getCurrentUid());
        if (userinfo != null) {
            showUserInfo(userinfo);
        }

        loadUserInfo();
        requestGameLevelInfo();
    }

    @Override
    protected void onResume(LifecycleOwner lifecycle) {
        super.onResume(lifecycle);
        Logger.info("HomeLifecycle", "UserInfoComponent------onResume-----");
    }

    @Override
    protected void onPause(LifecycleOwner lifecycle) {
        super.onPause(lifecycle);
        Logger.info("HomeLifecycle", "UserInfoComponent-----onPause-----");
    }

    @Override
    public void onLinkdConnStat(int connStat) {
        Logger.debug(TAG, "onLinkdConnStat: " + connStat);
        // Uses the same 60 000 ms reconnect throttle as the chest. User info reloads only when the
        // session is online or the cache needs a refresh, while the game level is requested each
        // time the throttle lets a reconnect through, and lastConnectTime is updated on every
        // state-2 callback.
        if (connStat == 2) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastConnectTime > 60 * 1000) {
                if (UserSessionManager.getInstance()
                        .isOnline() || UserInfoCache.getInstance()
                        .needsRefresh(UserUtil.getCurrentUid())) {
                    loadUserInfo();
                }
                requestGameLevelInfo();
            }
            lastConnectTime = now;
        }
    }

    @Override
    public void onLinkdConnCookieChanged(int oldCookie, byte[] oldRawCookie) {

    }

    private void loadUserInfo() {
        Logger.debug(TAG, "load data: " + UserUtil.getCurrentUid());
        // A null result or a failure changes nothing except the log.
        UserInfoManager.getInstance()
                .fetchUserInfo(UserUtil.getCurrentUid())
                .continueWith(new LifecycleTaskObserver<UserExtraInfo>(UserInfoComponent.this) {
                    @Override
                    public void onSuccess(UserExtraInfo data) {
                        Logger.debug(TAG, "load data success: " + data);
                        int status = UserPrefs.getInstance().getUserInfoStatus();

                        if (data != null) {
                            // The banned check uses the status stored by the previous load,
                            // because the new data.status is saved only afterwards, and a special
                            // status suppresses the dialog.
                            if (data.isAvatarBanned() && !UserUtil.isSpecialType(status)) {
                                // show dialog
                                Context context = mActivityServiceWrapper.getContext();
                                if (context != null) {
                                    ((HomeActivity) context).showAvatarBannedDialog();
                                }
                            }

                            UserPrefs.getInstance().setUserInfoStatus(data.status);
                            showUserInfo(data);
                            // Runs after showUserInfo so that updateSexSetting sees the freshly
                            // loaded userInfo.
                            checkSettingsDialog();

                            applyAvatarSetting(data.avatar);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger.error(TAG, "failed: " + error.getMessage());
                    }
                });
    }

    private void applyAvatarSetting(String avatar) {
        // Keeps the avatar preference in step with the server avatar. A local avatar maps to
        // DEFAULT and any other to SELF_DEFINITION, written only when the stored value differs,
        // while an empty avatar leaves the preference unchanged.
        if (TextUtils.isEmpty(avatar)) {
            return;
        }
        int avatarPref = UserPrefs.getInstance().getAvatarStatus();
        if (LocalAvatarUtils.isLocalAvatar(avatar)) {
            if (avatarPref != IAccountFeature.Avatar.DEFAULT.getV()) {
                UserPrefs.getInstance().setAvatarStatus(IAccountFeature.Avatar.DEFAULT.getV());
            }
        } else if (avatarPref != IAccountFeature.Avatar.SELF_DEFINITION.getV()) {
            UserPrefs.getInstance().setAvatarStatus(IAccountFeature.Avatar.SELF_DEFINITION.getV());
        }
    }

    private void showUserInfo(UserExtraInfo info) {
        // Null info is ignored, so the previous avatar and userInfo remain.
        if (info != null) {
            avatarView.setImageUrl(info.avatar);
            userInfo = info;
        }
    }

    final void checkSettingsDialog() {
        // When the locale needs the settings dialog, it is shown once and updateSexSetting runs
        // after it is dismissed, and later loads skip both while the flag is set. Otherwise the
        // sex setting is handled at once.
        if (LocaleSwitcher.needsSettingsDialog()) {
            if (!settingsDialogShown) {
                settingsDialogShown = true;

                SettingsFeatureFactory.getFeature().showSettingsWithListener(mActivityServiceWrapper.getFragmentManager(), this::onSettingsDialogDismissed);
            }
        } else {
            updateSexSetting();
        }
    }

    private void onSettingsDialogDismissed(Dialog dialog) {
        dialog.dismiss();
        updateSexSetting();
    }

    private void updateSexSetting() {
        // Server info that carries the extra_int1 key is taken as the source of sex for
        // preferences. Otherwise a stored sex above -1 opens the account activity, and -1 or below
        // opens the gender settings dialog from home, at most once.
        if (userInfo != null && userInfo.extra_info.containsKey("extra_int1")) {
            UserPrefs.getInstance().setSex(userInfo.sex);
        } else {
            int sex = UserPrefs.getInstance().getSex();
            Logger.info(TAG, "updateSex, sex=" + sex + " ,uid: " + UserUtil.getCurrentUid());
            Logger.log(TAG, "updateSex, sex=" + sex + " ,uid: " + UserUtil.getCurrentUid());
            if (sex > -1) {
                AccountFeatureFactory.getFeature().startAccountActivity((HomeActivity) mActivityServiceWrapper.getContext(), sex, UserPrefs.getInstance().getDefaultAvatar());
            } else {
                if (!genderDialogShown) {
                    genderDialogShown = true;
                    SettingsFeatureFactory.getFeature().showSettingsFrom(mActivityServiceWrapper.getFragmentManager(), UserInfoComponent::onGenderDialogDismissed, ISettingsFeature.From.FROM_HOME);
                }
            }
        }
    }

    /**
     * Static because it needs no component state; after closing the dialog it posts
     * ACTION_GENDER_SETTINGS with no data.
     */
    private static void onGenderDialogDismissed(Dialog dialog) {
        dialog.dismiss();
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GENDER_SETTINGS", null);
    }

    @Override
    public void onUserStateChanged(int state, int errorCode, UserStateInfo userInfo) {
        Logger.verbose(TAG, "--------onUserStateChanged====:" + state);
        GameRoomFeature feature = GameRoomFeatureFactory.getFeature();

        // Refresh user info once user state has changed.
        showUserInfo(UserInfoManager.getInstance()
                .getCurrentInfo());

        // A null current info leaves the display unchanged. The map level is reset only for user
        // state 4 when no EntBaseActivity is running.
        if (state == 4 && EntBaseActivity.getRunningActivityCount() == 0) {
            feature.resetMapLevel();
        }
    }

    @Override
    protected void onDestroy(LifecycleOwner lifecycle) {
        super.onDestroy(lifecycle);

        UserSystem.getInstance()
                .removeListener(this);
        UserAssetsManager.getInstance()
                .removeListener(rewardListener);
        UserAssetsManager.getInstance()
                .setCoinFetchEnabled(false);

        OfflineGamePassManager.getInstance().removeListener(this);

        EventBus.getInstance().unregister(this);
        LinkdStateMonitor.unregister(this);
    }

    @Override
    public void onEvent(ComponentEvent event, SparseArray<Object> args) {
        // A locale change rebinds the views and reloads info. The profile event must carry a
        // UserExtraInfo at key 1 of args, and anything else, or null args, is ignored.
        if (event == BaseComponentBusEvent.EVENT_LOCALE_CHANGE) {
            initView();
            loadUserInfo();
        } else if (event == AppComponentBusEvent.EVENT_UPDATE_USER_INFO_FROM_PROFILE) {
            Object object = args != null ? args.get(1) : null;
            if (object instanceof UserExtraInfo) {
                showUserInfo((UserExtraInfo) object);
            }
        } else if (event == AppComponentBusEvent.EVENT_REFRESH_USER_PROFILE) {
            loadUserInfo();
        }
    }

    @Override
    public ComponentEvent[] getSubscribedEvents() {
        return new ComponentEvent[]{
                BaseComponentBusEvent.EVENT_LOCALE_CHANGE,
                AppComponentBusEvent.EVENT_UPDATE_USER_INFO_FROM_PROFILE,
                AppComponentBusEvent.EVENT_REFRESH_USER_PROFILE
        };
    }

    private void requestGameLevelInfo() {
        // When uploadOfflinePass returns true an upload is under way, so the level request is left
        // to onUploadFinished, which asks with true.
        if (OfflineGamePassManager.getInstance().uploadOfflinePass()) {
            Logger.debug(TAG, "(requestGameLevelInfo): is uploading offline game data");
            return;
        }
        // The expression firstLoginDone ^ true equals !firstLoginDone.
        GameRoomFeatureFactory.getFeature().requestGameLevel(firstLoginDone ^ true, UserUtil.getCurrentUid());
    }

    @Override
    public void onUploadFinished() {
        Logger.debug(TAG, "(offlineGameDataUploadSuccess): ");
        GameRoomFeatureFactory.getFeature().requestGameLevel(true, UserUtil.getCurrentUid());
    }

    @Override
    public void registerComponent(ComponentManager manager) {

    }

    @Override
    public void unregisterComponent(ComponentManager manager) {

    }

}
