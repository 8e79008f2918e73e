/*
 * Home screen that builds the lobby layout, attaches the user info, vitality and chest components,
 * and hosts the game-room fragment supplied by GameRoomFeatureFactory. onCreate also subscribes to
 * bus events, registers with LocationProxy, asks for storage and location permissions and starts
 * the background music; onPause and onResume pause and resume that music. Remote config is pulled
 * at most once, from whichever comes first: onYYCreate with the link already up, or
 * onLinkdConnected. The mPullCfg flag enforces this, and the same pull also fetches the version
 * remark. onDestroy undoes the registrations, removes the fragment and stops the sound before
 * calling super.
 */
package sg.bigo.game.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import sg.bigo.common.AppContext;
import sg.bigo.common.ResourceUtils;
import sg.bigo.entframework.background.BackgroundCache;
import sg.bigo.game.R;
import sg.bigo.game.assets.vitality.VitalityComponent;
import sg.bigo.game.dialog.VersionUpdateDialog;
import sg.bigo.game.dynamicfeature.chest.ChestModule;
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeatureFactory;
import sg.bigo.game.dynamicfeature.settings.SettingsFeatureFactory;
import sg.bigo.game.easypermissions.EasyPermissions;
import sg.bigo.game.easypermissions.PermissionRequest;
import sg.bigo.game.home.ChestComponent;
import sg.bigo.game.home.UserInfoComponent;
import sg.bigo.game.location.LocationProxy;
import sg.bigo.game.proto.VersionRemarkFetcher;
import sg.bigo.game.report.LaunchReporter;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.stat.userinfo.ClientInfoStatManager;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.DialogUtils;
import sg.bigo.game.utils.ActionTracker;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;

public class HomeActivity extends AppBaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, EventBusListener {
    private static final String TAG = "HomeActivity";
    private static final int REQ_CODE_BASE_PERMISSION = 101;
    private Fragment mGameHomeFragment;
    /**
     * Guard so pullCfg runs its body only once per activity instance, even though both onYYCreate
     * and onLinkdConnected call it.
     */
    private boolean mPullCfg = false;
    /**
     * One listener instance shared by the settings, share and leaderboard buttons.
     */
    private ButtonTouchListener onButtonClickListener = new HomeClickListener(this);

    /**
     * Builds the ChestComponent only once the chest module reports that it is available. This
     * listener is removed from the bus in onDestroy.
     */
    private EventBusListener mChestInstalledListener = (handler, data) -> {
        // When the module is not yet available, nothing happens until a later install event calls
        // this listener again.
        if (ChestModule.getInstance().isAvailable()) {
            Logger.debug(TAG, "chest module installed");
            new ChestComponent(this).attach();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        registerBusEvent();
        new UserInfoComponent(this).attach();
        new VitalityComponent(this, R.id.view_vitality, 1).attach();
        EventBus.getInstance().register(mChestInstalledListener, "event_dynamic_chest_installed");
        // Calls the listener by hand right after registering it, so a chest module that is already
        // available gets its component now rather than only on a later install event.
        mChestInstalledListener.onBusEvent("event_dynamic_chest_installed", null);
        initLocation();
        initBasePermissions();
        initView();
        SettingsFeatureFactory.getFeature().reset();

        // Game-room feature init is deferred until SoundManager reports ready.
        SoundManager.getInstance().whenReady(() -> { GameRoomFeatureFactory.getFeature().init(AppContext.getContext()); });
        SoundManager.getInstance().playMusic("bg_music.aac", 1, 2, -1);
    }

    @Override
    protected void onYYCreate() {
        super.onYYCreate();
        // When the link is not yet connected, the pull is left to onLinkdConnected.
        if (isLinkdConnected()) {
            pullCfg();
        }
        ClientInfoStatManager.Ins.checkAndUpload(false);

    }

    @Override
    public void onLinkdConnected() {
        super.onLinkdConnected();
        // Calls pullCfg on every connection; the mPullCfg guard turns every call after the first
        // into a no-op.
        pullCfg();
    }

    private void initView() {
        // Clears the window background so only the root view's background is drawn.
        getWindow().setBackgroundDrawable(null);

        ViewGroup rootView = findViewById(R.id.root);

        if (rootView != null) {
            // A bitmap handed over through BackgroundCache is used when present, otherwise the
            // bg_home drawable; the cache is cleared after either branch.
            Bitmap bitmap = BackgroundCache.getInstance().getBitmap();
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                rootView.setBackground(drawable);

            } else {
                rootView.setBackgroundResource(R.drawable.bg_home);
            }

            BackgroundCache.getInstance().clearCache();
        }

        findViewById(R.id.iv_settings).setOnTouchListener(onButtonClickListener);
        findViewById(R.id.iv_share).setOnTouchListener(onButtonClickListener);
        findViewById(R.id.iv_leaderboard).setOnTouchListener(onButtonClickListener);

        // A fresh fragment is created on every initView call, including the one from
        // onLocaleChanged, and replace swaps out whatever occupied fragment_game_home.
        mGameHomeFragment = GameRoomFeatureFactory.getFeature().createFragment();

        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_game_home, mGameHomeFragment)
                .commitAllowingStateLoss();
    }

    private void registerBusEvent() {
        // Subscribes this activity to location provider changes and logout success; these arrive
        // in onBusEvent below, separately from the actions AppBaseActivity registers.
        EventBus.getInstance().register(this,
                "android.location.PROVIDERS_CHANGED",
                "sg.bigo.happycrush.action.LOGOUT_SUCCESS"
        );
    }

    private void initLocation() {
        LocationProxy.INSTANCE.registerApp(this);
    }

    private void initBasePermissions() {
        // Requests both permissions together under code 101, and only when at least one of them is
        // missing. The answer comes back through AppBaseActivity.onRequestPermissionsResult to
        // onPermissionsGranted or onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRequest request = new PermissionRequest.Builder(this, REQ_CODE_BASE_PERMISSION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .build();
            EasyPermissions.requestPermissions(request);
        }
    }

    @Override
    protected void onAllReadyCallOnce() {
        super.onAllReadyCallOnce();
        // Asks for a location update once everything is ready; a later grant of location
        // permission triggers another update in onPermissionsGranted.
        LocationProxy.INSTANCE.updateLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // Stores the new intent so later getIntent calls see it rather than the intent that
        // created the activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance().pauseMusic("bg_music.aac");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance().resumeMusic("bg_music.aac");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the chest listener first so no install event can attach a component during
        // teardown.
        EventBus.getInstance().unregister(mChestInstalledListener);

        // The fragment is removed only if it is still added; commitAllowingStateLoss lets this go
        // through after state has been saved.
        if (mGameHomeFragment != null && mGameHomeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(mGameHomeFragment)
                    .commitAllowingStateLoss();
        }

        // A null token removes every pending callback and message on the UI handler.
        mUIHandler.removeCallbacksAndMessages(null);
        EventBus.getInstance().unregister(this);
        LaunchReporter.reportAppStayTime();
        SoundManager.getInstance().stop();
        // super.onDestroy runs last, so AppBaseActivity cleanup follows this teardown.
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.info(TAG, StringFormatter.format("onPermissionsGranted[requestCode=%d, permsSize=%d]", requestCode, perms.size()));
        // Location is updated only when the grant belongs to the base request and includes fine
        // location. A grant of storage alone, such as a one-element list holding
        // WRITE_EXTERNAL_STORAGE, is only logged.
        if (requestCode == REQ_CODE_BASE_PERMISSION && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.info("tag_location", "onPermissionsGranted[location permission granted]");
            LocationProxy.INSTANCE.updateLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.info(TAG, StringFormatter.format("onPermissionsDenied[requestCode=%d, permsSize=%d]", requestCode, perms.size()));
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.info(TAG, StringFormatter.format("onRationaleAccepted[requestCode=%d]", requestCode));
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.info(TAG, StringFormatter.format("onRationaleDenied[requestCode=%d]", requestCode));
    }

    public void showAvatarBannedDialog() {
        // Shows an OK dialog with the banned-avatar text under a fixed tag.
        DialogUtils.createOkDialog(
                ResourceUtils.getString(R.string.avatar_banned_tips))
                .show(getSupportFragmentManager(),
                "dialog_user_avatar_banned_tips");
    }

    @Override
    public void onLocaleChanged(Locale newLocale) {
        super.onLocaleChanged(newLocale);
        Logger.info(TAG, "onLocaleChanged() called with: newLocale = [" + newLocale + "]");

        // Re-inflates the layout so its strings pick up the new locale, then rebuilds views and
        // the fragment and tells the game-room feature to refresh.
        setContentView(R.layout.activity_home);
        initView();

        GameRoomFeatureFactory.getFeature().refreshLocale();
    }

    @Override
    public void onBusEvent(String action, Bundle data) {
        // The base handling runs only while in the foreground, but the switch below runs
        // regardless, so the Facebook login action is handled even in the background.
        if (isForeground()) {
            super.onBusEvent(action, data);
        }

        switch (action) {
            case "sg.bigo.happycrush.action.ACTION_GO_FB_LOGIN": {
                fbLogin(data);
                break;
            }
            default:
                break;
        }
    }

    private void fbLogin(Bundle data) {
        // data must be non-null here because its login_from entry is read without a check; the
        // variable named cancelBtn holds that value and passes it to startFacebookLogin.
        String cancelBtn = data.getString("login_from");
        ActionTracker.startFacebookLogin(this, cancelBtn);
    }

    private void pullCfg() {
        // Second and later calls return here; for example, onYYCreate with the link up followed by
        // onLinkdConnected pulls only once.
        if (mPullCfg) {
            return;
        }
        mPullCfg = true;
        pullVersionUpdateStatus();
        Logger.info(TAG, "(pullCfg): ");
        GameRoomFeatureFactory.getFeature().loadNewestLevelGuideData();

    }

    private void pullVersionUpdateStatus() {
        VersionRemarkFetcher.INSTANCE.fetchVersionRemark(new VersionUpdateCallback(this));
    }

    final void showVersionUpdateDialog(int updateType, String content, int versionCode) {
        // Type 0 shows nothing. Type 1 is shown once per versionCode: with 57 already saved it is
        // skipped, and with 56 saved it is shown and 57 is saved. Any other type is shown every
        // time and nothing is saved.
        if (updateType == 0) {
            return;
        }
        if (updateType == 1 && GameSettings.getVersionUpdateCode() == versionCode) {
            return;
        }
        VersionUpdateDialog.Companion.newInstance(updateType, content)
                .show(getSupportFragmentManager(), "dialog_version_update");
        if (updateType == 1) {
            GameSettings.saveVersionUpdateCode(versionCode);
        }
    }

    @Override
    protected String tag() {
        return TAG;
    }
}
