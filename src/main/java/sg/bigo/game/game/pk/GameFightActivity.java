/*
 * Runs one PK match-three game screen. It inflates the top and bottom control bars, shows a
 * matching fragment until players are matched, and routes presenter callbacks (game start,
 * results, status reset, reward coins, voice detection, weak network) to the UI component, to
 * dialogs and to the game engine through VenusSdk messages. Room and session data live in the
 * presenter, and the activity reads them through helpers that check for a null presenter. The
 * start animation message is sent only after both the map flag and the start-operation flag are
 * set, in either order. When the activity stops in the background, a one-minute cancellable task
 * leaves the voice room unless onStart or onDestroy cancels it first.
 */
package sg.bigo.game.game.pk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.common.CollectionUtils;
import sg.bigo.common.NumberUtils;
import sg.bigo.common.UiThreadUtils;
import sg.bigo.framework.crashanalyze.CrashAnalyzer;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.easypermissions.AppSettingsDialog;
import sg.bigo.game.easypermissions.EasyPermissions;
import sg.bigo.game.easypermissions.PermissionRequest;
import sg.bigo.game.game.BaseGameActivity;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameFightResultBean;
import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.game.bean.luatoclient.ToAppOpAvatarInfo;
import sg.bigo.game.game.callback.GameUiCallback;
import sg.bigo.game.game.callback.RewardClickListener;
import sg.bigo.game.game.dialog.CrushMicErrorDialog;
import sg.bigo.game.game.dialog.GameFightResultDialog;
import sg.bigo.game.game.dialog.GameSettingDialog;
import sg.bigo.game.game.pk.match.listener.PkMatchExitListener;
import sg.bigo.game.game.pk.match.ui.GameMatchFragment;
import sg.bigo.game.game.proto.CrushPkPlayerInfo;
import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.game.stat.GameSessionStatManager;
import sg.bigo.game.game.utils.VenusProxy;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.report.NetStatReporter;
import sg.bigo.game.room.RoomManager;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.FragmentUtils;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.utils.protocol.TaskResultLogger;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.venus.VenusSdk;
import sg.bigo.game.widget.SystemDialog;
import sg.bigo.log.Logger;

/**
 * 消消乐游戏页面
 */
public class GameFightActivity extends BaseGameActivity<GameFightPresenter> implements GameFightView
        , PkMatchExitListener, RewardClickListener {

    private static final String TAG = "GameFightActivity";
    protected static final String INTENT_ROOM_ID = "game_room_id";
    private static final String LEVEL = "level";

    /**
     * Request code sent with the audio permission request and checked again in
     * onRequestPermissionsResult to pick out that result.
     */
    private static final int REQ_CODE_OPEN_MIC = 1001;
    /**
     * Milliseconds the rival-exit dialog stays up before mDismissRunnable closes it on its own.
     */
    private static final int RIVAL_EXIT_DIALOG_SHOW_TIME = 2000;
    /**
     * Starting seconds of the weak-network countdown. The remaining count is kept as the notice
     * view's tag and drops by one each second.
     */
    private static final int WEAK_NET_NOTICE_DEFAULT_TIME = 20;

    private ConstraintLayout mTopBarCL;
    private ImageView mBackIv;
    private ImageView mSettingIv;
    private ConstraintLayout mBottomBarCL;
    private ImageView mSpeakerIV;
    private ImageView mMicIV;

    private CrushMicErrorDialog mMicErrorDialog;
    private GameFightResultDialog mResultDialog;
    private SystemDialog mNetReconnectDialog;
    private GameSettingDialog mGameSettingDialog;
    private SystemDialog mRivalExitGameDialog;
    private SystemDialog mExitGameDialog;

    private Runnable mWeakNoticeRunnable;
    /**
     * Token source for the pending background leave-room task. A new one replaces it each time
     * delayLeaveRoomInBG schedules a task.
     */
    private bolts.CancellationTokenSource mLeaveRoomInBGCTS;

    /**
     * Set to true again when the engine reports board init. It is volatile, so a read from another
     * thread sees the latest write.
     */
    private volatile boolean mGameBoardInitialized = true;
    /**
     * Filled from onVenusInitFinish. pullGameStatus does nothing while it is false.
     */
    private boolean mChessInitSuccess = false;

    /**
     * Coin amount put into the exit-confirm text. It takes the first reward-list entry, or the bet
     * count when the list is empty.
     */
    private int mRewardGold;
    /**
     * Balance handed to the result dialog. The bet is subtracted in handleGameStart, and the
     * current user's winning coins are added in showGameResultDialog.
     */
    private long mCurrentCoin;
    /**
     * Captured just before the permission request. It is true when audio was not yet permanently
     * denied, which lets the result handler tell a denial that already existed from a new one.
     */
    private boolean mShowRationale;

    /**
     * Statistics session id. initIntent and restartGame set it, and markGameStart later replaces
     * it with its return value.
     */
    String mGameSessionId;
    /**
     * 匹配界面fragment的tag
     */
    private String mMatchingFragmentTag;

    /**
     * When true, handleGameResult ignores end types 4 and 5.
     */
    boolean isExitGame = false;
    /**
     * startGameAnim sends its message only when this flag and isGameStartAnim are both true, then
     * clears both. So the map notification and the start operation can arrive in either order.
     */
    private boolean isGameMapNotify = false;// 游戏地图消息是否返回
    private boolean isGameStartAnim = false; // 是否播放动画中

    /**
     * Puts config, room data and bet count into extras. It sets no room-id extra, so
     * getIntentRoomId returns 0 for screens opened this way, and onCreate then adds the matching
     * fragment unless the release test-type check holds.
     */
    public static void startActivity(Activity activity, int betCount, String config, GameRoomBean roomData) {
        Intent intent = new Intent(activity, GameFightActivity.class);
        intent.putExtra("game_config", config);
        intent.putExtra("game_room_data", roomData);
        intent.putExtra("bet_count", betCount);
        activity.startActivity(intent);
    }

    /**
     * One touch listener shared by the back, settings, speaker and mic buttons.
     */
    ButtonTouchListener onButtonClickListener = new GameFightClickListener(this, true, true);

    @Override
    protected GameFightPresenter getPresenter() {
        // Creates a new presenter with this activity as its view.
        return new GameFightPresenterImp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onCreate(savedInstanceState);
        initView();
        // && binds tighter than ||, so matching is skipped when the build is release and test game
        // type two is on, or when the intent carries a nonzero room id. Example: a debug build
        // with room id 0 reaches ensureInitMatchComponent.
        if (!DebugConfig.isDebug() && GameSettings.isTestGameTypeTwo() || getIntentRoomId() != 0L) {
            // 满足条件，就不用进入匹配界面
        } else {
            ensureInitMatchComponent();
        }
        // Posted to the view's queue, so the first-game mic check runs only after onCreate has
        // returned.
        mContentView.post(this::tryOpenMicForUser);
        // Weak-network countdown. Each run shows the remaining seconds and reschedules itself
        // after 1000 ms. Starting from 20, the twentieth run leaves the tag at 0, and the next run
        // hides the notice and opens the reconnect dialog through handleNetWeakTimeout.
        mWeakNoticeRunnable = () -> {
            if (mTvWeakNotice != null && mTvWeakNotice.getVisibility() == View.VISIBLE) {
                // A null tag means the countdown was never seeded, so it starts at the default 20.
                if (mTvWeakNotice.getTag() == null) {
                    mTvWeakNotice.setTag(WEAK_NET_NOTICE_DEFAULT_TIME);
                }
                int leftTime = (int) mTvWeakNotice.getTag();
                if (leftTime > 0) {
                    String content = String.format(getString(R.string.str_weak_net), leftTime);
                    if (!DebugConfig.isDebug()) {
                        // Reason string that handleNetWeakOn stored under the second tag key. It
                        // is appended only in release builds.
                        String weakNetworkReason = (String) mTvWeakNotice.getTag(R.id.tv_game_weak_net);
                        if (!TextUtils.isEmpty(weakNetworkReason)) {
                            // 线上直接在后面拼接弱网原因
                            content += "\n" + weakNetworkReason;
                        }
                    }
                    mTvWeakNotice.setText(content);
                    mTvWeakNotice.setTag(leftTime - 1);
                    UiThreadUtils.runOnUiThread(mWeakNoticeRunnable, 1000);
                } else {
                    mTvWeakNotice.setVisibility(View.GONE);
                    handleNetWeakOff();
                    handleNetWeakTimeout();
                }
            }
        };
        mCurrentCoin = UserUtil.getUserId();
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        // The returned id goes to the matching fragment and is later passed to markGameStart.
        mGameSessionId = GameSessionStatManager.getInstance().markGameSessionStart(mGameVsType, mGamePlayerCount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first game the icon is left alone here. tryOpenMicForUser sets it when it opens
        // the mic.
        if (!AppPrefs.getInstance().isFirstGame()) {
            if (RoomManager.getInstance().isMicEnabled()) {
                mMicIV.setImageResource(R.drawable.ic_mic_on);
            } else {
                mMicIV.setImageResource(R.drawable.ic_mic_off);
            }
        }
        // Coming back to the foreground cancels any pending background leave before the room is
        // entered again.
        cancelLeaveRoomInBG();
        enterRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The leave is scheduled only when the app is not in the foreground, not on every stop.
        if (!isForeground()) {
            delayLeaveRoomInBG();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown run so it cannot fire after the screen is gone.
        UiThreadUtils.removeCallbacks(mWeakNoticeRunnable);
        cancelLeaveRoomInBG();
        super.onDestroy();
        // Clears the crash-report entry written by recordBugly.
        CrashReport.removeUserData(AppContext.get(), LEVEL);
    }

    @Override
    protected void initView() {
        super.initView();
        // getUserComponent later looks up a GameUiCallback in the component registry. The lookup
        // may return null, so every caller checks for it.
        new GameUserComponent(this, this).attach();
        initTopView();
        initBottomView();
    }

    private void initTopView() {
        // The null check keeps this to a single inflate, because a ViewStub is removed from its
        // parent once inflated and cannot be inflated twice.
        if (mTopBarCL == null) {
            mTopBarCL = (ConstraintLayout) ((ViewStub) findViewById(R.id.cl_game_top_bar)).inflate();
            mBackIv = (ImageView) mTopBarCL.findViewById(R.id.iv_back);
            mBackIv.setOnTouchListener(onButtonClickListener);
            mSettingIv = (ImageView) mTopBarCL.findViewById(R.id.iv_settings);
            mSettingIv.setOnTouchListener(onButtonClickListener);
        }
    }

    private void initBottomView() {
        if (mBottomBarCL == null) {
            mBottomBarCL = (ConstraintLayout) ((ViewStub) findViewById(R.id.cl_game_bottom_bar)).inflate();
            mSpeakerIV = (ImageView) mBottomBarCL.findViewById(R.id.iv_speaker);
            // The starting icon follows the room's current speaker mute state.
            mSpeakerIV.setImageResource(RoomManager.getInstance().isSpeakerMuted() ? R.drawable.ic_speaker_off : R.drawable.ic_speaker_on);
            mSpeakerIV.setOnTouchListener(onButtonClickListener);
            mMicIV = (ImageView) mBottomBarCL.findViewById(R.id.iv_mic);
            mMicIV.setOnTouchListener(onButtonClickListener);
        }
    }

    @Override
    public void onLinkdConnected() {
        super.onLinkdConnected();
        // When the link comes back, the reconnect prompt is closed and the game status is pulled
        // with type 1. The pull is skipped until engine init succeeds.
        if (mNetReconnectDialog != null) {
            mNetReconnectDialog.dismiss();
        }
        if (mPresenter == null) {
            return;
        }
        pullGameStatus(1);
    }


    @Override
    public void onVenusInitFinish(boolean success, String msg) {
        super.onVenusInitFinish(success, msg);
        mChessInitSuccess = success;
    }

    @Override
    public String getInitConfigData() {
        if (mPresenter == null) {
            return null;
        }
        String roomName = mPresenter.getPresenterRoomName();
        // Debug builds, and release builds without test type two, use the presenter's room name.
        // Otherwise the base class supplies the config.
        if (DebugConfig.isDebug() || !GameSettings.isTestGameTypeTwo()) {
            return roomName;
        } else {
            return super.getInitConfigData();
        }
    }

    @Override
    protected void parseLuaData(GameOperation gameOperation) {
        super.parseLuaData(gameOperation);
        // A null operation is logged and ignored after the base class has seen it.
        if (gameOperation == null) {
            Logger.log(TAG, "mGameOperation=null");
            return;
        }
        switch (gameOperation.opType) {
            // The operation this code logs as onInitFinished. It marks the board initialized and
            // asks the presenter to restart. In release test-type-two mode it also sets the map
            // flag and runs the start operation, so the start message goes out at once.
            case 101: {
                Logger.info(TAG, "-----------onInitFinished----------");
                mGameBoardInitialized = true;
                showReward();
                if (!DebugConfig.isDebug() && GameSettings.isTestGameTypeTwo()) {
                    isGameMapNotify = true;
                    doGameStartOperation();
                }

                break;
            }
            case 102: {
                // Extras arrive as strings. The float coordinates are truncated to int for the
                // player-info popup.
                int uid = NumberUtils.parseInt(gameOperation.extras.get("uid"));
                float currentX = NumberUtils.parseFloat(gameOperation.extras.get("currentX"));
                float currentY = NumberUtils.parseFloat(gameOperation.extras.get("currentY"));
                Logger.info(TAG, "uid=" + uid + " ,x=" + currentX + " ,y=" + currentY);
                if (getUserComponent() != null) {
                    getUserComponent().showPlayerInfo(getUserInfo(uid), (int) currentX, (int) currentY);
                }
                GamePkStatisticHelper.reportMatchAction("2", "0",
                        mPresenter.isFinished(), mPresenter.getPresenterBetCount(), mPresenter.getSessionIdForPresenter());
                break;
            }
        }
    }

    @Override
    protected void notifyUserAvatar(ArrayList<ToAppOpAvatarInfo> operation) {
        super.notifyUserAvatar(operation);
        // Builds one short per avatar entry, in the same order as the entries, using 1 when the
        // user is unknown to the presenter.
        ArrayList<Short> levels = new ArrayList<>();
        for (ToAppOpAvatarInfo info : operation) {
            GameUserBean user = getUserInfo(info.uid);
            if (user == null) {
                levels.add((short) 1);
            } else {
                levels.add(user.sex);
            }
        }
        // The avatar update is posted to the UI thread together with the list built above.
        UiThreadUtils.runOnUiThread(() -> {
            if (getUserComponent() != null) {
                getUserComponent().showAvatarInfo(operation, levels);
            }
        });
    }
    /**
     * Toggles the speaker. It returns true when the speaker ends up muted and false when it ends
     * up unmuted, and reports the new state with a different value for each case.
     */
    protected boolean clickSpeaker() {
        if (RoomManager.getInstance().isSpeakerMuted()) {
            RoomManager.getInstance().unmuteSpeaker();
            mSpeakerIV.setImageResource(R.drawable.ic_speaker_on);
            GamePkStatisticHelper.reportSimpleAction("0104005", "1");
            return false;
        } else {
            RoomManager.getInstance().muteSpeaker();
            mSpeakerIV.setImageResource(R.drawable.ic_speaker_off);
            GamePkStatisticHelper.reportSimpleAction("0104005", "0");
            return true;
        }
    }

    /**
     * Returns false when an open mic was closed. Otherwise it returns true, including when the mic
     * is still waiting on the permission prompt.
     */
    protected boolean clickMic() {
        if (RoomManager.getInstance().isMicOpen()) {
            closeMic();
            return false;
        } else {
            if (EasyPermissions.hasPermissions(AppContext.get(), Manifest.permission.RECORD_AUDIO)) {
                openMic();
            } else {
                requestRecordAudioPermission();
            }
            return true;
        }
    }

    private void closeMic() {
        RoomManager.getInstance().closeMic();
        mMicIV.setImageResource(R.drawable.ic_mic_off);
        // Each mic change posts the same music-setting event.
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_SETTING_MUSIC", null);
        GamePkStatisticHelper.reportSimpleAction("0104005", "2");
    }

    private void openMic() {
        RoomManager.getInstance().openMic();
        mMicIV.setImageResource(R.drawable.ic_mic_on);
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_SETTING_MUSIC", null);
        GamePkStatisticHelper.reportSimpleAction("0104005", "3");
    }

    private void requestRecordAudioPermission() {
        Logger.info(TAG, "requestRecordAudioPermission() called");
        // Must be read before the request, because the request can change the permanently-denied
        // state.
        mShowRationale = !EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.RECORD_AUDIO);
        // Asks for READ_PHONE_STATE along with audio, but only the first grant result is checked.
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, REQ_CODE_OPEN_MIC, Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.READ_PHONE_STATE)
                        .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.info(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = ["
                + permissions + "], grantResults = [" + grantResults + "]");
        if (requestCode == REQ_CODE_OPEN_MIC) {
            // Index 0 is the record-audio result, since results come back in the order requested.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已获得授权
                openMic();
            } else {
                // The settings dialog appears only when audio was already permanently denied
                // before the request and still is. A denial made fresh in this prompt shows
                // nothing.
                if (!mShowRationale && EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.RECORD_AUDIO)) {
                    new AppSettingsDialog.Builder(this).setRationale(sg.bigo.game.R.string.error_mic_fatal_true)
                            .build()
                            .show();
                }
            }
        }
    }

    /**
     * 首次进入游戏时，已有录音权限则自动开麦
     */
    private void tryOpenMicForUser() {
        // The first-game flag is cleared whether or not permission exists, so the auto-open is
        // tried at most once.
        if (AppPrefs.getInstance().isFirstGame()) {
            if (EasyPermissions.hasPermissions(AppContext.get(), Manifest.permission.RECORD_AUDIO)) {
                // 已获得授权
                openMic();
            }
            AppPrefs.getInstance().setFirstGame(false);
        }
    }

    private void cancelLeaveRoomInBG() {
        Logger.info(TAG, "cancelLeaveRoomInBG");
        if (mLeaveRoomInBGCTS == null) {
            return;
        }
        // Cancelling this token also stops the onSuccess continuation, because the continuation
        // was registered with the same token.
        mLeaveRoomInBGCTS.cancel();
    }

    private void delayLeaveRoomInBG() {
        cancelLeaveRoomInBG();
        mLeaveRoomInBGCTS = new bolts.CancellationTokenSource();
        // The room is left after 60 seconds in the background.
        int delayTime = 60 * 1000;
        Logger.info(TAG, StringFormatter.format("delayLeaveRoomInBG[delayTime=%dms]", delayTime));
        bolts.CancellationToken cancellationToken = mLeaveRoomInBGCTS.getToken();
        // The continuation runs on the UI thread. If the activity is finishing by then, it skips
        // leaving the room and only logs the task result.
        bolts.Task.delay(delayTime, cancellationToken)
                .onSuccess(task -> {
                    if (isFinishedOrFinishing()) {
                        return TaskResultLogger.logTaskError(TAG, task);
                    }
                    Logger.info(TAG, "delayLeaveRoomInBG[leaveRoom]");
                    RoomManager.getInstance().leaveRoom();
                    return TaskResultLogger.logTaskError(TAG, task);
                }, bolts.Task.UI_THREAD_EXECUTOR, cancellationToken);
    }


    @Override
    public void onRewardClick() {
        showReward();
    }

    protected void onSettingClick() {
        // Created lazily once and reused on every later click.
        if (mGameSettingDialog == null) {
            mGameSettingDialog = GameSettingDialog.newGameSettingDialog(false);
        }
        mGameSettingDialog.show(getSupportFragmentManager(), "GameSettingDialog");
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
    //--------------------------------------------------------
    // 进入游戏房间
    //--------------------------------------------------------

    private void enterRoom() {
        Logger.info(TAG, "enterRoom");
        // The id comes from the presenter's session id string. Values of zero or less stop here
        // without reaching the presenter.
        long roomId = NumberUtils.parseLong(getRoomId());
        if (roomId <= 0) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.setRoomId(roomId);
    }

    private GameUserBean getUserInfo(int uid) {
        if (mPresenter == null) {
            return null;
        }
        return mPresenter.getUser(uid);
    }

    /**
     * Returns an empty string when there is no presenter, and enterRoom then stops at its
     * non-positive check.
     */
    private String getRoomId() {
        if (mPresenter == null) {
            return "";
        }
        return mPresenter.getSessionIdForPresenter();
    }

    /**
     * Returns 0 when there is no presenter. The value feeds markGameStart and the crash-report
     * entry.
     */
    private long getGameId() {
        if (mPresenter == null) {
            return 0L;
        }
        return mPresenter.getPresenterRoomId();
    }
    //--------------------------------------------------------
    // 主要业务方法
    //--------------------------------------------------------
    private void showReward() {
        if (mPresenter == null) {
            return;
        }
        // A reward click or a board init both end up asking the presenter to restart the game.
        mPresenter.restartGame();
    }

    final void goBack() {
        // While the user component reports loading, back only shows loading again and never exits.
        if (getUserComponent() != null && getUserComponent().isLoading()) {
            getUserComponent().showLoading();
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // A running game asks for confirmation first. Otherwise back finishes the screen at once.
        if (mPresenter.isGameRunning()) {
            showExitGameDialog();
        } else {
            finishActivity();
        }
    }

    private void showExitGameDialog() {
        String content = ResourceHelper.getString(R.string.str_game_leave_content_one,
                mRewardGold);
        if (mExitGameDialog == null) {
            mExitGameDialog = new SystemDialog();
            mExitGameDialog.setContentStr(content);
            mExitGameDialog.setNegativeStr(ResourceHelper.getString(R.string.str_leave));
            mExitGameDialog.setPositiveStr(ResourceHelper.getString(R.string.str_stay));
            mExitGameDialog.setWidth(DimenUtils.dp2px(290));
            mExitGameDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mExitGameDialog.setSdkPlayVoice(true);
            mExitGameDialog.setOnButtonClickListener(new BankruptcyDialogListener(this));
        }
        mExitGameDialog.show(getSupportFragmentManager(), "ExitGameDialog");
    }

    final void exitGameWaitServerBack() {
        // Without a presenter the screen finishes right away. Otherwise the presenter's startGame
        // call decides what happens next.
        if (mPresenter == null) {
            finish();
            return;
        }
        mPresenter.startGame();
    }

    /**
     * Timed close for the rival-exit dialog. It skips the dismiss if the activity is already
     * finishing.
     */
    private Runnable mDismissRunnable = () -> {
        if (isFinishedOrFinishing()) {
            return;
        }
        mRivalExitGameDialog.dismiss();
    };

    private void showRivalExitGameDialog(ArrayList<GameFightResultBean> values, int gameEndType) {
        // Closes the player's own exit confirmation so it does not stack under the rival notice.
        if (mExitGameDialog != null && mExitGameDialog.isShow()) {
            mExitGameDialog.dismiss();
        }
        mRivalExitGameDialog = new SystemDialog();
        mRivalExitGameDialog.setContentStr(ResourceHelper.getString(R.string.str_game_leave_content_two));
        mRivalExitGameDialog.setPositiveStr(ResourceHelper.getString(sg.bigo.game.R.string.ok));
        mRivalExitGameDialog.setWidth(DimenUtils.dp2px(290));
        mRivalExitGameDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mRivalExitGameDialog.setSdkPlayVoice(true);
        mRivalExitGameDialog.setShieldingBack(true);
        // Runs on either a timed or a manual dismiss. It drops the pending timer, then shows the
        // result dialog and posts the bankruptcy event, so results always follow the rival notice.
        mRivalExitGameDialog.setDismissCallback(() -> {
            UiThreadUtils.removeCallbacks(mDismissRunnable);
            showGameResultDialog(values, gameEndType);
            EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GET_BANKRUPTCY", null);
        });
        // 延迟自动关闭
        UiThreadUtils.runOnUiThread(mDismissRunnable, RIVAL_EXIT_DIALOG_SHOW_TIME);
        // Added as a fragment rather than shown through show(). The back-press shielding set above
        // keeps it from being closed by back.
        FragmentUtils.addFragment(getSupportFragmentManager(), mRivalExitGameDialog, "RivalExitGameDialog");
    }

    private void showGameResultDialog(ArrayList<GameFightResultBean> values, int gameEndType) {
        // A result dialog already on screen blocks a second one.
        if (mResultDialog != null && mResultDialog.isShow()) {
            return;
        }
        // Adds coins from entries where the current user won. Example: a balance of 900 with one
        // winning entry of 200 passes 1100 to the dialog.
        if (values != null) {
            for (GameFightResultBean bean : values) {
                if (bean.uid == UserUtil.getCurrentUid() && bean.winorlose) {
                    mCurrentCoin += bean.coin;
                }
            }
        }
        mResultDialog = GameFightResultDialog.newInstance(values, mPresenter.getPresenterBetCount(), mPresenter.getSessionIdForPresenter(), gameEndType, mCurrentCoin, mGameBetCount);
        mResultDialog.setOnStatusListener(new GameFightResultDialogListener(this));
        mResultDialog.show(getSupportFragmentManager(), "game_result");
    }

    private void dismissDialog() {
        dismissNetReconnectDialog();
        dismissGameSettingDialog();
    }

    private void dismissNetReconnectDialog() {
        if (mNetReconnectDialog != null && mNetReconnectDialog.isShow()) {
            mNetReconnectDialog.dismiss();
        }
    }

    private void dismissGameSettingDialog() {
        if (mGameSettingDialog != null && mGameSettingDialog.isShow()) {
            mGameSettingDialog.dismiss();
        }
    }

    private GameUiCallback getUserComponent() {
        // May return null when no GameUiCallback is registered.
        return getComponent().get(GameUiCallback.class);
    }

    protected void pullGameStatus(final int type) {
        if (mPresenter == null) {
            return;
        }
        // Status pulls are dropped until the engine reports a successful init.
        if (!mChessInitSuccess) {
            return;
        }
        mPresenter.handleRoundEnd(type);
    }

    @Override
    public void handleShowMicError(boolean fatal) {
        Bundle bundle = new Bundle();
        // The fatal flag goes in through arguments. The same dialog instance is reused, and its
        // arguments are replaced on each call.
        bundle.putBoolean("fatal", fatal);
        if (mMicErrorDialog == null) {
            mMicErrorDialog = new CrushMicErrorDialog();
        }
        mMicErrorDialog.setArguments(bundle);
        mMicErrorDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void handleLocalVoiceDetected() {
        if (getUserComponent() != null) {
            getUserComponent().showRewardPanel(UserUtil.getCurrentUid());
        }
    }

    @Override
    public void handleRemoteVoiceDetected(List<Integer> list) {
        if (getUserComponent() != null) {
            getUserComponent().setUnlockedLevels(list);
        }
    }

    @Override
    public void handleLocalVoiceUnDetected() {
        if (getUserComponent() != null) {
            getUserComponent().setCurrentLevel(UserUtil.getCurrentUid());
        }
    }

    @Override
    public void handleGameStart(ArrayList<Integer> list) {
        UiThreadUtils.runOnUiThread(() -> {
            if (getUserComponent() != null) {
                getUserComponent().showRewardList(list);
            }
        });
        // markGameStart returns the id kept from here on, replacing the session-start id.
        mGameSessionId = GameSessionStatManager.getInstance().markGameStart(mGameSessionId, String.valueOf(getGameId()));
        // A non-empty config is sent to the engine and sets the map flag. The animation starts
        // only if the start operation has already run.
        if (!TextUtils.isEmpty(getInitConfigData())) {
            VenusSdk.getInstance().sendInitConfig(getInitConfigData());
            isGameMapNotify = true;
            startGameAnim();
        }
        // The bet leaves the balance at start. Example: 1000 with a bet of 100 leaves 900.
        mCurrentCoin -= mGameBetCount;
    }

    public void handleGameEnd() {
    }

    @Override
    public void handleGameResult(ArrayList<GameFightResultBean> values, int gameEndType, int gameExitType) {
        // While the matching fragment reports matching, results are dropped entirely.
        if (isGameMatching()) {
            //  游戏还出于匹配界面,不就再显示确认弹框
            return;
        }
        VenusSdk.getInstance().sendMessage(VenusProxy.buildUpdateGameStatus(3));
        dismissDialog();
        // End types 2 and 3 show results at once. Types 4 and 5 show something only when there are
        // exactly two entries: the rival notice when the exit type is 1, otherwise the result. Any
        // other type shows the result.
        if (gameEndType == 2 || gameEndType == 3) {
            showGameResultDialog(values, gameEndType);
        } else if (gameEndType == 4 || gameEndType == 5) {
            // 自己已经退出房间
            if (isExitGame) {
                return;
            }
            if (values.size() == 2) {
                if (gameExitType == 1) {
                    // 对方退出房间
                    showRivalExitGameDialog(values, gameEndType);
                } else {
                    // 双方都在线
                    showGameResultDialog(values, gameEndType);
                }
            }
        } else {
            showGameResultDialog(values, gameEndType);
        }
    }

    @Override
    public void handleExitGame(int gameEndType) {
        finishActivity();
    }

    @Override
    public void handleGameStatusReset(ArrayList<CrushPkPlayerInfo> list, long endTimeMs, int gameStatus) {
        // An empty player list or an end time of zero or less closes the screen instead of
        // resyncing the engine.
        if (CollectionUtils.isEmpty(list) || endTimeMs <= 0) {
            finishActivity();
            return;
        }
        String sendInfo = VenusProxy.buildUpdateGameInfo(endTimeMs, gameStatus, list);
        // Only a non-empty built message is sent to the engine.
        if (!TextUtils.isEmpty(sendInfo)) {
            Logger.log(TAG, "sendInfo=" + sendInfo);
            VenusSdk.getInstance().sendMessage(sendInfo);
        }
    }

    @Override
    public void handleShowRewardCoins(List<Integer> list) {
        if (isFinishedOrFinishing()) {
            return;
        }
        // The presenter is read here after only the finishing check.
        GamePkStatisticHelper.reportMatchAction("3", "0",
                mPresenter.isFinished(), mPresenter.getPresenterBetCount(), mPresenter.getSessionIdForPresenter());
        // Example: for the list [300, 150] the exit text uses 300. An empty or null list falls
        // back to the bet count.
        if (!CollectionUtils.isEmpty(list)) {
            mRewardGold = list.get(0);
        } else {
            mRewardGold = mGameBetCount;
        }
        UiThreadUtils.runOnUiThread(() -> {
            if (getUserComponent() != null) {
                getUserComponent().showRewardList(list);
            }
        });
    }

    @Override
    public boolean handleNetWeakOn(String weakNetReason) {
        // Every path returns true, whether or not the notice changed.
        if (mTvWeakNotice == null) {
            return true;
        }
        // 自己重连,显示中,不刷新时间
        if (mTvWeakNotice.getVisibility() == View.VISIBLE) {
            return true;
        }
        // Seeds the countdown at 20 seconds before it starts.
        mTvWeakNotice.setTag(WEAK_NET_NOTICE_DEFAULT_TIME);

        // 保存弱网原因,线上会直接显示
        mTvWeakNotice.setTag(R.id.tv_game_weak_net, weakNetReason);

        // 显示-start timer
        mTvWeakNotice.setVisibility(View.VISIBLE);
        // The first run happens at once, and each run then reschedules itself every 1000 ms.
        UiThreadUtils.runOnUiThread(mWeakNoticeRunnable);
        return true;
    }

    @Override
    public boolean handleNetWeakOff() {
        if (mTvWeakNotice == null) {
            return true;
        }
        // 已经隐藏
        if (mTvWeakNotice.getVisibility() != View.VISIBLE) {
            return true;
        }
        // 隐藏-stop timer
        mTvWeakNotice.setVisibility(View.GONE);
        // Removing the callback stops the countdown, and the null tag makes the next start re-seed
        // at 20.
        UiThreadUtils.removeCallbacks(mWeakNoticeRunnable);
        mTvWeakNotice.setTag(null);
        return true;
    }

    public boolean handleNetWeakTimeout() {
        // No prompt is shown while the link is already reconnecting.
        if (LinkdStateMonitor.isReconnecting()) {
            return true;
        }
        if (mNetReconnectDialog == null) {
            // Built once, then reused for later timeouts.
            mNetReconnectDialog = new SystemDialog();
            mNetReconnectDialog.setContentStr(ResourceHelper.getString(R.string.online_reconnect_net_tip));
            mNetReconnectDialog.setPositiveStr(ResourceHelper.getString(sg.bigo.game.R.string.Yes));
            mNetReconnectDialog.setWidth(DimenUtils.dp2px(290));
            mNetReconnectDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mNetReconnectDialog.setOnButtonClickListener(new SystemDialogFinishListener(this));
        }
        // Every call that gets this far shows the dialog and reports that the panel was shown.
        mNetReconnectDialog.show(getSupportFragmentManager(), "NetReconnectDialog");
        NetStatReporter.reportPanelShown();
        return true;
    }

    private void startMatch() {
        // Posted to the UI thread and skipped if finishing. It adds the matching fragment only if
        // none was added, then tells it to start matching.
        UiThreadUtils.runOnUiThread(() -> {
            if (isFinishedOrFinishing()) {
                return;
            }
            ensureInitMatchComponent();
            GameMatchFragment fragment = findGameMatchFragment();
            if (fragment != null) {
                fragment.notifyStartMatch();
            }
        });
    }

    /**
     * Order matters here: the presenter gets the matched users' info first, then the start
     * operation runs, then the matching fragment is removed and the match is reported.
     */
    public void onMatchComponentFinished(List<UserExtraInfo> list) {
        mPresenter.updateUserExtraInfo(list);
        doGameStartOperation();
        ensureRemoveGameMatchComponent();
    }

    /**
     * 游戏配置加载完成以及game_start消息拿到了都要操作
     */
    private void doGameStartOperation() {
        if (isFinishedOrFinishing()) {
            return;
        }
        // Marks the start operation. The message itself waits for the map flag.
        isGameStartAnim = true;
        startGameAnim();
    }

    private void startGameAnim() {
        // Example: handleGameStart sets the map flag first, so nothing is sent. A later
        // onMatchComponentFinished sets the start flag, sends status 4 once and clears both flags.
        if (isGameStartAnim && isGameMapNotify) {
            VenusSdk.getInstance().sendMessage(VenusProxy.buildUpdateGameStatus(4));
            recordBugly();
            isGameStartAnim = false;
            isGameMapNotify = false;
        }
    }

    // 崩溃信息中记录当前游戏id和时间
    public void recordBugly() {
        Logger.info(TAG, "recordBugly");
        // Stored as "<gameId>, <current millis>" under the key that onDestroy removes.
        CrashAnalyzer.putUserData(LEVEL, getGameId() + ", " + System.currentTimeMillis());
    }

    @Override
    public void onReBackGame() {
        if (mPresenter == null) {
            return;
        }
        // Removes the matching fragment if one was added.
        if (mMatchingFragmentTag != null) {
            FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), mMatchingFragmentTag);
        }
    }

    /**
     * 判断匹配界面是否是匹配状态
     *
     * @return
     */
    private boolean isGameMatching() {
        GameMatchFragment fragment = findGameMatchFragment();
        return fragment != null && fragment.isMatching();
    }

    //-------------------------------------------------------------------
    //---------------------------匹配界面-------------------------------
    //-------------------------------------------------------------------

    private synchronized void ensureInitMatchComponent() {
        if (mMatchingFragmentTag != null) {
            return;
        }
        GameMatchFragment fragment = GameMatchFragment.newInstance(mGameType, mGamePlayerCount, mGameBetCount, mGameSessionId, 0);
        mMatchingFragmentTag = FragmentUtils.addFragment(getSupportFragmentManager(), fragment);
    }

    private void ensureRemoveGameMatchComponent() {
        GameMatchFragment fragment = findGameMatchFragment();
        // A fragment that has already received the start notification is left in place. The match
        // action is reported either way.
        if (fragment != null && !fragment.hasReceivedStartNotify()) {
            FragmentUtils.removeFragment(getSupportFragmentManager(), fragment);
        }
        GamePkStatisticHelper.reportMatchAction("0", "0",
                mPresenter.isFinished(), mPresenter.getPresenterBetCount(), mPresenter.getSessionIdForPresenter());
    }

    private GameMatchFragment findGameMatchFragment() {
        // Returns null until a matching fragment has been added, or when the tag no longer maps to
        // a GameMatchFragment.
        if (mMatchingFragmentTag == null) {
            return null;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mMatchingFragmentTag);
        if (fragment instanceof GameMatchFragment) {
            return (GameMatchFragment) fragment;
        }
        return null;
    }


    /**
     * Starts a new statistics session and always adds a new matching fragment with last argument
     * 1, replacing the stored tag.
     */
    final void restartGame() {
        if (isFinishedOrFinishing()) {
            return;
        }
        resetBoardDataForRestartGame();
        mGameSessionId = GameSessionStatManager.getInstance().markGameSessionStart(mGameVsType, mGamePlayerCount);
        GameMatchFragment fragment = GameMatchFragment.newInstance(mGameType, mGamePlayerCount, mGameBetCount, mGameSessionId, 1);
        mMatchingFragmentTag = FragmentUtils.addFragment(getSupportFragmentManager(), fragment);
    }

    private void resetBoardDataForRestartGame() {
        // Tells the engine status 2 before the new session begins.
        VenusSdk.getInstance().sendMessage(VenusProxy.buildUpdateGameStatus(2));
    }

    private long getIntentRoomId() {
        // Returns 0 when the extra is absent, which is the case for startActivity.
        return getIntent().getLongExtra(INTENT_ROOM_ID, 0L);
    }

    public boolean isGameBoardInitialized() {
        return mGameBoardInitialized;
    }

    @Override
    public void onExitGameWithoutRoomId() {
    }

    @Override
    protected String tag() {
        return TAG;
    }
}
