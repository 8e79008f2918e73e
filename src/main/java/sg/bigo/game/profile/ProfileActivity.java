/*
 * Shows a player profile screen, either the signed-in user's own or someone else's, chosen by
 * comparing the uid of the UserExtraInfo passed in the intent with AssetUtils.getMyUid(). onCreate
 * reads that info, wires the views and registers with the event bus, user system and wallet.
 * loadData then fetches fresh info, level and game counts through ProfileViewModel. Own profiles
 * can edit name and avatar and sign in, and bus events reload data or apply a newly chosen photo.
 * Listeners added in onCreate are removed in onDestroy.
 */
package sg.bigo.game.profile;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import sg.bigo.common.AppContext;
import sg.bigo.common.ToastUtils;
import sg.bigo.core.component.bus.ComponentBus;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.game.account.R;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.app.AppComponentBusEvent;
import sg.bigo.game.dynamicfeature.room.GameRoomFeature;
import sg.bigo.game.dynamicfeature.room.GameRoomFeatureFactory;
import sg.bigo.game.netError.NetErrorManager;
import sg.bigo.game.profile.picture.PictureResultHandler;
import sg.bigo.game.profile.picture.ProfileAvatarDialog;
import sg.bigo.game.profile.report.ProfileStatsReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.AssetUtils;
import sg.bigo.game.utils.FragmentUtils;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.leak.LeakFixer;
import sg.bigo.game.utils.lifecycle.LifecycleTaskObserver;
import sg.bigo.game.utils.protocol.TaskResultLogger;
import sg.bigo.game.wallet.WalletManager;
import sg.bigo.game.wallet.listener.AssetListener;
import sg.bigo.game.wallet.protocol.request.AssetRequest;
import sg.bigo.game.wallet.protocol.response.AssetResponse;
import sg.bigo.log.Logger;
import sg.bigo.thirdpartlib.ThirdPartyManager;

public class ProfileActivity extends AppBaseActivity implements UserStateListener, EventBusListener {

    /**
     * Intent extra key for the UserExtraInfo parcelable that onCreate reads into both info fields.
     */
    public static final String KEY_DEFAULT_INFO = "key_default_info";
    private static final String TAG = "ProfileActivity";
    /**
     * The only event types onBusEvent acts on; passed each time this activity registers with
     * EventBus.
     */
    private static final String[] BUS_ENENTS = new String[]{
            "sg.bigo.happycrush.action.USER_INFO_REGISTERED",
            "sg.bigo.happycrush.action.ACTION_USER_INFO_PHOTO",
            "sg.bigo.happycrush.action.FETCHED_FB_PROFILE",
            "sg.bigo.happycrush.action.MY_USER_INFO_UPDATE",
    };
    AvatarView mAvatarView;
    TextView mTVGameCoin;
    TextView mTVitality;
    UserExtraInfo mDefaultInfo;  //该字段存储展示的用户信息．
    UserExtraInfo mMyUserInfo;   //该字段存储自己的用户信息．
    private ProfileViewModel mModel;
    /**
     * Only ever set to true, by checkLoginState; once true, doLogin does nothing.
     */
    private boolean mIsLogin;
    /**
     * At most one decimal digit with trailing zeros dropped, used by getGameCountString.
     */
    private DecimalFormat mDFDot1 = new DecimalFormat("#.#");

    private TextView mIVEdit;
    private ImageView mIvGender;
    private TextView mTVName;
    private TextView mTVUid;
    private TextView mTVHighestLevel;
    private TextView mTVTotalGameCount, mTVTotalGameWinCount, mTVTotalGameWinRate;
    private View mBtnLogin;
    private TextView mTVLogin;
    ButtonTouchListener onListenerNoAnimation = new CopyIdClickListener(this);
    ButtonTouchListener onButtonClickListener = new ProfileActionClickListener(this, true);
    /**
     * Kept as a field so the same instance added in onCreate can be removed in onDestroy.
     */
    private AssetListener mIAssetListener = new ProfileWalletCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //泄漏检测start
        LeakFixer.attach(this, getApplication());

        setContentView(R.layout.activity_profile);
        if (getIntent() != null) {
            // Both fields start as the same object; loadData later replaces mMyUserInfo with the
            // fetched info.
            mDefaultInfo = getIntent().getParcelableExtra(KEY_DEFAULT_INFO);
            mMyUserInfo = mDefaultInfo;
        }

        initViews();

        EventBus.getInstance()
                .register(this, BUS_ENENTS);

        mModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        // The model only gets a user id when the viewed player is someone else; this must happen
        // before loadData, which queries the model.
        if (mDefaultInfo.uid != AssetUtils.getMyUid()) {
            mModel.setUserId(mDefaultInfo.uid);
        }

        loadData();
        // Fills the views from the intent data at once without waiting for the fetch started in
        // loadData.
        showUserInfo(mDefaultInfo);

        UserSystem.getInstance()
                .addListener(this);
        WalletManager.getInstance().addAssetListener(mIAssetListener);
        ProfileStatsReporter.report(mDefaultInfo.uid, 1);
    }

    private void initViews() {
        mIvGender = findViewById(R.id.iv_gender);
        mTVName = findViewById(R.id.tv_name);
        mTVUid = findViewById(R.id.tv_uid);
        mTVUid.setOnTouchListener(onListenerNoAnimation);
        mAvatarView = findViewById(R.id.iv_avatar);
        mIVEdit = findViewById(R.id.iv_edit_name);
        mIVEdit.setOnClickListener(view -> startEditName());

        mTVitality = findViewById(R.id.tv_profile_vitality);
        mTVHighestLevel = findViewById(R.id.tv_highest_level);

        findViewById(sg.bigo.game.R.id.action_bar_back_btn).setOnTouchListener(onButtonClickListener);

        mTVTotalGameCount = findViewById(R.id.tv_total_game_count);
        mTVTotalGameWinCount = findViewById(R.id.tv_win_game_count);
        mTVTotalGameWinRate = findViewById(R.id.tv_win_rate_count);

        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnTouchListener(onButtonClickListener);
        mTVLogin = findViewById(R.id.tv_login);

        mTVGameCoin = findViewById(R.id.tv_profile_coin);

        ((TextView) findViewById(sg.bigo.game.R.id.action_bar_back_title)).setText(R.string.str_profile_title);
        // Own profile: name and avatar open edit dialogs, vitality and coins come from local
        // AssetUtils values, and the login button depends on checkLoginState.
        if (mDefaultInfo.uid == AssetUtils.getMyUid()) {
            mTVName.setOnClickListener(view -> startEditName());
            mAvatarView.setOnClickListener(this::onAvatarTwoClick);
            mTVitality.setText(String.valueOf(AssetUtils.getVitality()));
            mTVGameCoin.setText(PriceFormatter.formatPrice(AssetUtils.getCoin()));
            showLocalGameLevelInfo();
            checkLoginState();
        } else {
            AssetRequest.send().continueWith(task -> {
                AssetResponse response = task.getResult();
                // Any result code other than 500 applies the returned vitality; the task is then
                // handed to TaskResultLogger for error logging.
                if (response.resCode != 500) {
                    mTVitality.setText(String.valueOf(response.vitality));
                }
                return TaskResultLogger.logTaskError("tag_asset", task);
            }, bolts.Task.UI_THREAD_EXECUTOR);
            WalletManager.coinLiveData(mDefaultInfo.uid).observe(this, coin -> {
                // Null emissions keep the last shown coin value.
                if (coin != null) {
                    mTVGameCoin.setText(PriceFormatter.formatPrice(coin.longValue()));
                }
            });
            mIVEdit.setVisibility(View.GONE);
            mBtnLogin.setVisibility(View.GONE);
        }
    }

    /**
     * 根据登录状态显示按钮
     */
    private void checkLoginState() {
        // Posted to the UI thread so callers on any thread can use it.
        runOnUiThread(() -> {
            // Login type 1 marks the user signed in and hides the button; any other type shows it
            // with the str_profile_login_with_fb text.
            if (UserInfoManager.getInstance().getLoginInfo().getLoginType() == 1) {
                mIsLogin = true;
                mBtnLogin.setVisibility(View.GONE);
            } else {
                mBtnLogin.setVisibility(View.VISIBLE);
                mTVLogin.setText(R.string.str_profile_login_with_fb);
            }
        });
    }

    private void startEditName() {
        // The network tip does not stop the dialog, which always gets mMyUserInfo, the fetched own
        // info once loadData has succeeded.
        NetErrorManager.INSTANCE.showNetErrorTip();
        FragmentUtils.addFragment(getSupportFragmentManager(),
                ProfileNameEditDialogFragment.newInstance(mMyUserInfo));
    }

    /**
     * 点击大头像，弹出修改头像的对话框．
     */
    private void onAvatarTwoClick(View view) {
        NetErrorManager.INSTANCE.showNetErrorTip();
        FragmentUtils.addFragment(getSupportFragmentManager(),
                ProfileAvatarDialog.instance(mMyUserInfo, true));
    }

    /**
     * Runs after onBusEvent has already shown the new photo; the stored avatar URL changes only on
     * a TRUE result.
     */
    private void updateAvatar(final String avatarUrl) {
        mModel.updateAvatar(avatarUrl)
                .continueWith(new LifecycleTaskObserver<Boolean>(this) {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean.equals(Boolean.TRUE)) {
                            Logger.info(TAG, "save avatar success");
                            if (mMyUserInfo != null) {
                                mMyUserInfo.avatar = avatarUrl;
                            }
                            ProfileStatsReporter.report(3);
                        } else {
                            // On FALSE the view is reset to mMyUserInfo.avatar, which still holds
                            // the previous URL because it was not updated.
                            if (mMyUserInfo != null) {
                                mAvatarView.setImageUrl(mMyUserInfo.avatar);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure shows a toast and also reverts the view to the previous avatar.
                        ToastUtils.show(AppContext.getContext().getString(
                                R.string.str_profile_save_failed));
                        if (mMyUserInfo != null) {
                            mAvatarView.setImageUrl(mMyUserInfo.avatar);
                        }
                    }
                });
    }

    /**
     * Same as requestGameLevelInfo except that false is passed as the first argument of
     * loadGameLevel; a null result or negative max level leaves the text unchanged.
     */
    private void showLocalGameLevelInfo() {
        GameRoomFeatureFactory.getFeature().loadGameLevel(false, mDefaultInfo.uid)
                .onSuccess(task -> {
                    GameRoomFeature.GameLevel result = task.getResult();
                    if (result != null && result.getMaxLevel() >= 0) {
                        mTVHighestLevel.setText(getHighestLevelText(result.getMaxLevel()));
                    }
                    return null;
                }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Called from loadData with true as the first argument, so each reload asks again.
     */
    private void requestGameLevelInfo() {
        GameRoomFeatureFactory.getFeature().loadGameLevel(true, mDefaultInfo.uid)
                .onSuccess(task -> {
                    GameRoomFeature.GameLevel result = task.getResult();
                    if (result != null && result.getMaxLevel() >= 0) {
                        mTVHighestLevel.setText(getHighestLevelText(result.getMaxLevel()));
                    }
                    return null;
                }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Not private, so code outside this class can trigger login; ignored once signed in.
     */
    final void doLogin() {
        if (!mIsLogin) {
            fbLogin();
        }
    }

    //调用FB登陆
    private void fbLogin() {
        NetErrorManager.INSTANCE.showNetErrorTip();
        UserInfoManager.getInstance().startAuth(this, "1",
                new LoginAuthBackHandler(this));
    }

    /**
     * Colors the last levelText.length() + 3 characters with #E18C23: for level 12 the number has
     * 2 digits, so the final 5 characters of the formatted string get the color.
     */
    private CharSequence getHighestLevelText(int level) {
        String levelText = level + "";
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getString(R.string.str_profile_highest_level, levelText));
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#E18C23")),
                sb.length() - levelText.length() - 3, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

    @Override
    public void onUserStateChanged(int mode, int code, UserStateInfo info) {
        super.onUserStateChanged(mode, code, info);
        // Mode 1 closes the screen through onBackPressed; other modes only reach the base class.
        if (mode == 1) {
            onBackPressed();
        }
    }

    @Override
    public void onBusEvent(String type, Bundle data) {
        // The base class sees the event only while the activity is in the foreground, but the
        // switch below runs in every case.
        if (isForeground()) {
            super.onBusEvent(type, data);
        }
        switch (type) {
            case "sg.bigo.happycrush.action.USER_INFO_REGISTERED":
            case "sg.bigo.happycrush.action.MY_USER_INFO_UPDATE":
                loadData();
                break;
            case "sg.bigo.happycrush.action.FETCHED_FB_PROFILE":
                //状态可能已经变化了，重启一下
                loadData();
                checkLoginState();
                break;
            case "sg.bigo.happycrush.action.ACTION_USER_INFO_PHOTO":
                // Starts empty so a null bundle skips updateAvatar; a bundle without the key gives
                // null, which the emptiness check also skips, while a real path is shown at once
                // and then saved.
                String photoPath = "";
                if (data != null) {
                    photoPath = data.getString("ludo_avatar");
                    mAvatarView.setImageUrl(photoPath);
                }
                if (!TextUtils.isEmpty(photoPath)) {
                    updateAvatar(photoPath);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //内存泄漏清除.
        LeakFixer.detach(this, getApplication());
        EventBus.getInstance()
                .register(this, BUS_ENENTS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate: leak fixer, user-system listener, wallet
        // asset listener and event bus.
        LeakFixer.release(this);
        UserSystem.getInstance()
                .removeListener(this);
        WalletManager.getInstance().removeAssetListener(mIAssetListener);
        EventBus.getInstance()
                .unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is offered to the picture handler, the third-party manager and every attached
        // fragment, in that order.
        PictureResultHandler.handleActivityResult(requestCode, resultCode, data);
        Logger.verbose("onActivityResult", "requestCode=" + requestCode
                + "---resultCode=" + resultCode + "---data="
                + data);
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // An exception from one fragment ends the loop for the rest and is only printed.
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                Logger.debug(TAG, "ON RESULT CALLED");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取用户自己的信息，用于与展示用户信息的对比．拉取失败只打日志．
     */
    private void loadData() {
        Logger.info(TAG, "load data");
        mModel.fetchUserInfo()
                .continueWith(new LifecycleTaskObserver<UserExtraInfo>(this) {
                    @Override
                    public void onSuccess(UserExtraInfo userExtraInfo) {
                        // Replaced even when the fetch yields null, in which case showUserInfo
                        // leaves the views unchanged.
                        mMyUserInfo = userExtraInfo;
                        showUserInfo(userExtraInfo);
                        if (userExtraInfo != null) {
                            // When the fetched info lacks an avatar but the intent info has both
                            // avatar and name, the views fall back to the intent info and no
                            // update event is posted; mMyUserInfo still keeps the fetched object.
                            if (TextUtils.isEmpty(userExtraInfo.avatar) && mDefaultInfo != null
                                    && !TextUtils.isEmpty(mDefaultInfo.avatar) && !TextUtils.isEmpty(mDefaultInfo.name)) {
                                // 合法纠错，信息不完整
                                showUserInfo(mDefaultInfo);
                            } else {
                                // Other components get the fresh info under key 1 of the
                                // SparseArray.
                                sendComponentBusEvent(AppComponentBusEvent.EVENT_UPDATE_USER_INFO_FROM_PROFILE, 1, userExtraInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.error(TAG, "getSelfUserInfo failed: " + e.getMessage());
                    }
                });
        // These loads run whether or not the info fetch succeeds.
        requestGameLevelInfo();
        // Own profile uses loadDynamicFeatures and others use loadDynamicFeaturesForUid; each call
        // of loadData adds another observer bound to this activity's lifecycle.
        if (mDefaultInfo.uid == AssetUtils.getMyUid()) {
            mModel.loadDynamicFeatures()
                    .observe(this, this::showGameCountInfo);
        } else {
            mModel.loadDynamicFeaturesForUid()
                    .observe(this, this::showGameCountInfo);
        }
    }

    /**
     * Wraps value in a one-entry SparseArray under key; when getPostComponentBus returns null, the
     * event is dropped without notice.
     */
    final void sendComponentBusEvent(AppComponentBusEvent event, int key, Object value) {
        SparseArray<Object> data = new SparseArray<>();
        data.put(key, value);
        ComponentBus postComponentBus = getPostComponentBus();
        if (postComponentBus != null) {
            postComponentBus.post(event, data);
        }
    }

    final void showUserInfo(UserExtraInfo info) {
        // Null leaves every view as it was.
        if (info == null) {
            return;
        }
        mTVName.setText(info.name);
        // The short id is formatted with a leading space into str_profile_player_id.
        mTVUid.setText(AppContext.getContext()
                .getString(sg.bigo.game.R.string.str_profile_player_id, " " + String.valueOf(info.shortid)));
        mAvatarView.setImageUrl(info.avatar);
        // Sex 1 shows the male icon and 2 the female icon; any other value keeps the current icon.
        if (info.sex == 1) {
            mIvGender.setImageResource(sg.bigo.game.R.drawable.ic_male);
        } else if (info.sex == 2) {
            mIvGender.setImageResource(sg.bigo.game.R.drawable.ic_female);
        }
    }

    private void showGameCountInfo(GameRoomFeature.GameCount gameCount) {
        if (gameCount == null) {
            return;
        }
        int totalCount = gameCount.getTotalCount();
        int winCount = gameCount.getWinCount();
        mTVTotalGameCount.setText(getGameCountString(totalCount));
        mTVTotalGameWinCount.setText(getGameCountString(winCount));
        mTVTotalGameWinRate.setText(getWinRateString(winCount, totalCount));
    }

    private String getWinRateString(int winCount, int totalCount) {
        // Zero games gives "0%" instead of dividing by zero.
        if (totalCount == 0) {
            return "0%";
        }
        // Integer division truncates: 7 wins in 9 games gives 700 / 9 = 77, shown as "77%".
        return winCount * 100 / totalCount + "%";
    }

    private String getGameCountString(int gameCount) {
        // 9999 prints as is; from 10000 it switches to thousands with one decimal, so 12345 gives
        // 12.345 formatted as "12.3k" and 10000 gives "10k".
        if (gameCount < 10000) {
            return String.valueOf(gameCount);
        } else {
            return mDFDot1.format((double) (gameCount) / 1000) + "k";
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
