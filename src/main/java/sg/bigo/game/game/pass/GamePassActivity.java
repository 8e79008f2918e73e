/*
 * Hosts one adventure level. It starts from a room bean, attaches GameControlComponent for pause
 * and guide handling, and receives game operations from the Lua side through parseLuaData. A
 * game-over operation is settled by the server when the link is connected, otherwise locally for
 * levels up to 20, or otherwise cached behind a network error dialog. Settled results open a
 * success or failed dialog that reports back through onGameEnd, which logs level statistics and
 * finishes the activity. mFailedOperation holds a server submission that has not settled, so
 * onLinkdConnected can resend it.
 */
package sg.bigo.game.game.pass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.common.ToastUtils;
import sg.bigo.common.UiThreadUtils;
import sg.bigo.framework.crashanalyze.CrashAnalyzer;
import sg.bigo.game.dialog.CrushNetErrorDialog;
import sg.bigo.game.dialog.CrushNetErrorDialogs;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.game.BaseGameActivity;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GamePassResultBean;
import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.callback.GameEndListener;
import sg.bigo.game.game.callback.GameStateListener;
import sg.bigo.game.game.dialog.GameFailedResultDialog;
import sg.bigo.game.game.dialog.GameSuccessResultDialog;
import sg.bigo.game.game.pass.map.bean.LevelScoreBean;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.game.stat.StatisticTimeManager;
import sg.bigo.game.game.utils.GameResultCacheManager;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.offlinepass.OfflineGamePassManager;
import sg.bigo.game.crushpass.CrushPassItem;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.FragmentUtils;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.log.Logger;

public class GamePassActivity extends BaseGameActivity implements GameEndListener {
    //region Normal Variable
    private static final String TAG = "GamePassActivity";

    /**
     * Key of the level entry in crash report user data; it is removed in onDestroy.
     */
    private static final String LEVEL = "level";

    protected static final String GAME_LEVEL = "GAME_LEVEL";

    /**
     * Replaced in initView by the intent's room bean, which may be null. initView, gameOver and
     * onLinkdConnected check for that case.
     */
    private GameRoomBean mGameRoomBean = new GameRoomBean();

    /**
     * Set only by gameOverSuccess and read by getExitStatParams.
     */
    private boolean mPass;

    /**
     * Operation whose server submission has not yet settled; null when nothing is pending.
     */
    private GameOperation mFailedOperation;

    private CrushNetErrorDialog mNetworkErrorDialog;

    /**
     * Measures time spent in the room. Join time is recorded in onStart, and leave time in onStop
     * only while isForeground() returns false.
     */
    private StatisticTimeManager mTimeManager;

    /**
     * Creation time, stored as startGameTime in locally settled results.
     */
    private long mGameStartTime;
    //endregion

    //region Activity Lifecycle
    public static void startActivity(Activity activity, String config,
                                     GameRoomBean roomBean) {
        // Marks the first adventure play before launching. initView reads the room bean back from
        // the game_room_data extra.
        GameSettings.markFirstPlayAdventure();
        Intent intent = new Intent(activity, GamePassActivity.class);
        intent.putExtra("game_config", config);
        intent.putExtra("game_room_data", roomBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.getInstance().playMusic("music_level.aac", 1, 2, -1);
        mTimeManager = new StatisticTimeManager();
        mGameStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTimeManager.recordJoinTime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isForeground()) {
            mTimeManager.recordLeaveTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SoundManager.getInstance().resumeMusic("music_level.aac");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashReport.removeUserData(AppContext.getContext(), LEVEL);
    }
    //endregion

    //region Override Parent
    @Override
    protected void initView() {
        super.initView();
        mGameRoomBean = getIntent().getParcelableExtra("game_room_data");
        Log.d(TAG, "(initView): " + mGameRoomBean);

        // The component and crash data are set up only for a present bean with a positive level.
        // Otherwise back presses and opType 101 find no GameStateListener and do nothing.
        if (mGameRoomBean != null && mGameRoomBean.level > 0) {
            // Create the control component
            new GameControlComponent(this, this, mGameRoomBean.level, mGameRoomBean.guideId).attach();
            CrashAnalyzer.putUserData("level", mGameRoomBean.level + "," + System.currentTimeMillis());
        }
    }

    @Override
    protected String tag() {
        return TAG;
    }

    @Override
    public void onLinkdConnected() {
        super.onLinkdConnected();
        // Once the link is back, the error dialog is closed and any pending submission is sent
        // again through gameOverForNet, which keeps it pending until it settles.
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShow()) {
            mNetworkErrorDialog.dismiss();
        }
        if (mGameRoomBean != null) {
            if (mFailedOperation != null) {
                gameOverForNet(mGameRoomBean, mFailedOperation);
            }
        }
    }

    @Override
    public void onGameEnd(String reason) {
        // In-room time is reported separately from the rest of the session. With a getStayTime()
        // of 300 and an in-room time of 240, the two figures reported are 60 and 240.
        int roomStayTime = mTimeManager.getStayTime();
        Log.d(TAG, "(onGameEnd): " + getStayTime() + " , " + roomStayTime);
        MapLevelStatisticHelper.reportLevelResultDetailed(reason, mGameRoomBean.level,
                getStayTime() - roomStayTime, roomStayTime, null, null);
        finishActivity();
        PluginFeatureFactory.getFeature().onGameFinished();
    }

    @Override
    protected void parseLuaData(GameOperation operation) {
        super.parseLuaData(operation);

        if (operation == null) {
            Logger.info(TAG, "mGameOperation=null");
            return;
        }
        // 100 ends the game. 101 starts the newbie guide through the component's onHide, posted to
        // the UI thread because onHide changes views.
        switch (operation.opType) {
            case 100:// Game over
                gameOver(operation);
                break;
            case 101:
                UiThreadUtils.runOnUiThread(() -> {
                    GameStateListener listener = getComponent().get(GameStateListener.class);
                    if (listener != null) {
                        listener.onHide();
                    }
                });
                break;
        }
    }

    /**
     * Reports the result to the server when online, otherwise tries to settle the level locally.
     *
     * @param operation GameOperation
     */
    private void gameOver(GameOperation operation) {
        GameRoomBean roomBean = mGameRoomBean;
        // Without a room bean or an operation the result cannot be settled, so the screen closes
        // with an invalid toast.
        if (roomBean == null || operation == null) {
            ToastUtils.showToast(ResourceHelper.getString(R.string.str_invalid));
            finish();
            return;
        }
        Log.d(TAG, "(gameOver): " + roomBean.level + " ,gameId: " + mGameRoomBean.gameId);

        // For example, offline on level 12 the result settles locally. Offline on level 25 the
        // result is cached, the network error dialog shows, and mFailedOperation is left as it
        // was.
        if (LinkdStateMonitor.isConnected()) {// Network Online
            gameOverForNet(roomBean, operation);
        } else if (!tryGameOverLocal(roomBean, operation)) {// Local Processing
            Log.d(TAG, "(gameOver): no net and level is > not local");
            GameResultCacheManager.getInstance().saveResult(roomBean, operation);

            mNetworkErrorDialog = CrushNetErrorDialogs.show(getSupportFragmentManager());
        }
    }

    /**
     * Network requesting end-of-game data
     *
     * @param bean GameRoomBean
     * @param op GameOperation
     */
    private void gameOverForNet(GameRoomBean bean, GameOperation op) {
        // Set before the request so that onLinkdConnected can submit again. It is cleared once
        // the result is settled, by the server or locally.
        mFailedOperation = op;

        // Statistics Score
        MapLevelStatisticHelper.reportMapRecord(op, bean.level);

        // Pull out the end-of-game data
        Logger.info(TAG, "gameOverForNet, data:score=" + op.score + ", pass=" + op.pass);
        // A response counts as settled when resCode is 200, or when a failed response falls back
        // to a local result; both paths clear mFailedOperation.
        mGameViewModel.requestPassInfo(bean.level, bean.gameId, op.score, op.pass)
                .observe(this, rsp -> {
                    // On failure, levels up to 20 settle locally, which also clears the cache and
                    // reports the map record a second time. Otherwise a null response only logs
                    // and leaves the operation pending for reconnect, keeping the cache. Any other
                    // code, 207 included, shows a server error toast, closes the screen and then
                    // clears the cache.
                    if (rsp == null || rsp.resCode != 200) {
                        // try local
                        if (tryGameOverLocal(bean, op)) {
                            mFailedOperation = null;
                            return;
                        } else if (rsp == null) {
                            Logger.error(TAG, "gameOverForNet, game over, report score failed");
                            return;
                        } else if (rsp.resCode == 207) {
                            ToastUtils.showToast(ResourceHelper.getString(sg.bigo.game.R.string.server_error));
                            finish();
                        } else {
                            ToastUtils.showToast(ResourceHelper.getString(sg.bigo.game.R.string.server_error));
                            finish();
                        }
                    } else {
                        // A reward counts either coins or HP; only the failed dialog uses this
                        // flag.
                        boolean reward = rsp.rewardCoin > 0 || rsp.rewardHp > 0;
                        mFailedOperation = null;
                        // pass 2 is a cleared level and 1 a failed one; any other value closes the
                        // screen.
                        if (rsp.pass == 2) {
                            // Add the data of the responding server here.
                            GamePassResultBean resultBean = new GamePassResultBean();
                            // Rank, top-rank info and rewards come only from the server. Locally
                            // settled results leave them unset.
                            resultBean.setLevel(rsp.level);
                            resultBean.setScore(rsp.score);
                            resultBean.setRanking(rsp.selfRank);
                            resultBean.setMaxScore(rsp.maxScore);
                            resultBean.setRankingInfo(rsp.topRank);
                            resultBean.setRewardCoin(rsp.rewardCoin);
                            resultBean.setRewardHp(rsp.rewardHp);

                            gameOverSuccess(resultBean);
                        } else if (rsp.pass == 1) {
                            gameOverFail(rsp.level, reward);
                        } else {
                            ToastUtils.showToast(ResourceHelper.getString(R.string.str_invalid));
                            finish();
                        }
                    }
                    // Runs for every response except the early returns above.
                    GameResultCacheManager.getInstance().clearAsync();
                });
    }

    /**
     * Settles levels up to 20 without the server.
     *
     * @return false if the level has to be settled online
     */
    private boolean tryGameOverLocal(GameRoomBean bean, GameOperation op) {
        int level = bean.level;
        // Level 20 is still settled here. Level 21 and above return false with nothing reported or
        // stored.
        if (level > 20) {
            return false;
        }
        Logger.info(TAG, "tryGameOverLocal, data:score=" + op.score + ", pass=" + op.pass);
        MapLevelStatisticHelper.reportMapRecord(op, level);
        CrushPassItem passItem = new CrushPassItem();
        passItem.gameId = bean.gameId;
        passItem.level = level;
        passItem.score = op.score;
        passItem.vitality = bean.consumeVitality;
        passItem.passState = (byte) op.pass;
        passItem.startGameTime = mGameStartTime;
        // The offline manager records the attempt and returns the item it kept; that item's score
        // feeds the best score below.
        CrushPassItem savedItem = OfflineGamePassManager.getInstance().reportGamePassData(passItem);
        if (op.pass == 2) {
            LevelScoreBean scoreBean = MapLevelManager.getInstance().getLevelScoreBean(level);
            // The best score is the larger of the kept item's score and the map's saved score: 800
            // and 1200 give 1200.
            long maxScore = Math.max(savedItem.score, scoreBean.mScore);
            GamePassResultBean resultBean = new GamePassResultBean();
            resultBean.setLevel(level);
            resultBean.setScore(op.score);
            resultBean.setMaxScore(maxScore);
            gameOverSuccess(resultBean);
        } else {
            // Local failures never carry a reward.
            gameOverFail(level, false);
        }
        // Clears cached results once the level is settled. Returning true tells callers that no
        // online settlement is needed.
        GameResultCacheManager.getInstance().clearAsync();
        return true;
    }

    /**
     * Marks the level passed, saves progress and score, and calls reportLevelSkip for the next
     * level (level 7 reports 8). It then shows the result dialog with this activity as its
     * listener and swaps the level music for the win sound.
     */
    private void gameOverSuccess(GamePassResultBean bean) {
        mPass = true;
        MapLevelManager.getInstance().updateMapLevel(bean.getLevel(), bean.getScore());

        MapLevelStatisticHelper.reportLevelSkip(bean.getLevel() + 1);

        GameSuccessResultDialog dialog = GameSuccessResultDialog.newInstance(bean);
        dialog.setOnGameOpListener(this);
        FragmentUtils.addFragment(getSupportFragmentManager(), dialog, "GameResult");
        SoundManager.getInstance().stopMusic("music_level.aac");
        SoundManager.getInstance().playSound("level_win.aac");
        PluginFeatureFactory.getFeature().onGamePaused();
    }

    /**
     * Uses the same dialog tag and sound handling as success, but makes no progress update and
     * leaves mPass false.
     */
    private void gameOverFail(int level, boolean hasReward) {
        GameFailedResultDialog dialog = GameFailedResultDialog.newInstance(level, hasReward);
        dialog.setOnGameOpListener(this);
        FragmentUtils.addFragment(getSupportFragmentManager(), dialog, "GameResult");
        SoundManager.getInstance().stopMusic("music_level.aac");
        SoundManager.getInstance().playSound("level_lose.aac");
        PluginFeatureFactory.getFeature().onGamePaused();
    }

    /**
     * Does not call super. Back opens the pause dialog through the component, and does nothing if
     * no component is registered.
     */
    @Override
    public void onBackPressed() {
        GameStateListener listener = getComponent().get(GameStateListener.class);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public Map<String, String> getExitStatParams() {
        String result;
        // The first exit from a level played for the first time reports "0" and clears that flag.
        // A second call for the same level therefore reports "1" when passed or "2" otherwise.
        if (GameStorage.Companion.isFirstGameLevel(mGameRoomBean.level)) {
            GameStorage.Companion.setFirstGameLevel(mGameRoomBean.level, false);
            result = "0";
        } else {
            result = mPass ? "1" : "2";
        }
        return MapLevelStatisticHelper.buildExitStatParams(result, mGameRoomBean.level);
    }

    @Override
    protected void initTest() {
        super.initTest();
        // Only outside debug-or-release builds, and only with the test setting on, does tapping
        // pause submit a cleared result with a fixed score through the normal gameOver path. This
        // click listener sits alongside the component's touch listener on the same view.
        if (!DebugConfig.isDebugOrRelease()) {
            if (GameSettings.isTestGameOverWhenPause()) {
                findViewById(R.id.iv_pause).setOnClickListener(v -> {
                    GameOperation operation = new GameOperation();
                    operation.score = 65058;
                    operation.pass = 2;
                    gameOver(operation);
                });
            }
        }
    }
    // endregion

    @Override
    public String exitEventId() {
        // Fixed event id used when this screen's exit is reported.
        return "0103003";
    }
}
