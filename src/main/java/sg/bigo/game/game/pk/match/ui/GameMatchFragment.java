/*
 * Shows matchmaking for a game as a full-screen dialog, reading game type, player count, bet,
 * match type and session id from its arguments. Matching starts through GameMatchModel only once
 * the host reports its game board ready, either at view creation or later via notifyStartMatch.
 * Opponent panels roll while waiting and report each roll start and stop back through
 * RollListener, and a result in matching state then plays a coin-gathering animation followed by
 * SVGA effects. A failure opens GameMatchFailedDialog, and reMatch restarts the cycle on the same
 * model and observer. Users collected along the way accumulate in playerInfos for the host to
 * read.
 */
package sg.bigo.game.game.pk.match.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import sg.bigo.common.CollectionUtils;
import sg.bigo.common.DisplayUtils;
import sg.bigo.game.R;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.pk.GameFightActivity;
import sg.bigo.game.game.pk.match.MatchStatReporter;
import sg.bigo.game.game.pk.match.listener.RollListener;
import sg.bigo.game.game.stat.GameModeStatisticHelper;
import sg.bigo.game.game.stat.GameSessionStatManager;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.AnimatorUtils;
import sg.bigo.game.utils.FragmentUtils;
import sg.bigo.game.utils.ProtoTaskUtils;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.utils.lifecycle.LifecycleHandler;
import sg.bigo.game.utils.lifecycle.LifecycleTaskObserver;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;

/**
 * Acts as the RollListener of every opponent panel, so the count of rolling panels decides when
 * the success animation may start.
 */
public class GameMatchFragment extends BaseDialog implements RollListener {

    private static final String TAG = "GameMatchFragment";

    /**
     * Written by newInstance and read back by initArgs, so both sides must keep using these same
     * constants.
     */
    private static final String KEY_GAME_TYPE = "key_game_type";
    private static final String KEY_PLAYER_NUM = "key_player_num";
    private static final String KEY_BET_COUNT = "key_bet_count";
    private static final String KEY_MATCH_TYPE = "key_match_type";
    private static final String KEY_GAME_SESSION_ID = "key_game_session_id";

    ImageView mBack;
    TextView mTVWaitingTime;
    TextView mTVTisContent;
    /**
     * Bound to this fragment's lifecycle on the main looper; it carries the delayed back-button
     * lock, the delayed success animation and other posted work, all of which reMatch clears at
     * once.
     */
    LifecycleHandler mHandler = new LifecycleHandler(this, Looper.getMainLooper());

    private GameMatchModel mModel;
    private ConstraintLayout mRoot;
    private GameMatchFailedDialog.FailedDialogCallback mFailedCallback = new MatchFailedActionListener(this);
    /**
     * Stays null until the first success animation is built; the null check in
     * showGameMatchSucAnim then makes it play only once even when several paths call it.
     */
    private AnimatorSet mMatchSucAnim;
    private TextView mTVEstimatedTime;
    private GameMatchingUserPanel mMyInfoPanel;
    /**
     * Holds one panel in the 2-player layout and three otherwise, filled by bindView before any
     * rolling starts.
     */
    private List<GameMatchingUserPanel> mOtherPlayersPanel = new ArrayList<>();
    /**
     * Appended to by showMyInfo and onMatchedPlayers and emptied only by clearPlayerInfos.
     */
    private List<UserExtraInfo> playerInfos = new ArrayList<>();
    private TextView mTVMatchSuc;
    private LinearLayout mLLMatchingContainer;
    private SVGAImageView mSVGAMatchSucLightning;
    private SVGAImageView mSVGAMatchSucShake;
    private SVGAImageView mSVGAMatchAva;
    private SVGAImageView mSVGAMatchStar;

    /**
     * The defaults 3 and 50 survive only when there are no arguments; otherwise initArgs
     * overwrites them, and a missing key reads as 0.
     */
    private int mGameType = 3;
    private int mPlayerNum;

    int mBetCount = 50;
    private int mMatchType;
    /**
     * Number of panels still rolling: onRollStart adds one and onRollStop subtracts one.
     */
    private int mRollingPanel;
    private String mGameSessionId;

    /**
     * Set by checkGameBoardInitialized or notifyStartMatch, and keeps startMatch from running
     * twice.
     */
    private boolean mIsGameBoardInitialized;

    /**
     * Set once a matching-state result arrives; it stops empty panels from rolling again and lets
     * the last onRollStop start the success animation.
     */
    private boolean mHasReceivedStartNotify;

    int mWaitTime;
    /**
     * Kept so reMatch can show the tips again without fetching them.
     */
    List<String> mTips;

    private LifecycleTaskObserver<List<String>> mGameTipsObserver = new LifecycleTaskObserver<List<String>>(this) {
        @Override
        public void onSuccess(List<String> data) {
            mTips = data;
            showGameTips(data);
        }

        @Override
        public void onFailure(Throwable error) {
            Logger.e(TAG, "onError: " + error.getMessage());
        }
    };

    /**
     * The same observer instance is attached by both startMatch and reMatch.
     */
    private Observer<GameMatchModel.MatchState> mMatchResultObserver = matchState -> onMatchResult(matchState);

    public static GameMatchFragment newInstance(int gameType, int playerNum, int betCount, String gameSessionId, int matchType) {

        Bundle args = new Bundle();

        args.putInt(KEY_GAME_TYPE, gameType);
        args.putInt(KEY_PLAYER_NUM, playerNum);
        args.putInt(KEY_BET_COUNT, betCount);
        args.putInt(KEY_MATCH_TYPE, matchType);
        args.putString(KEY_GAME_SESSION_ID, gameSessionId);

        GameMatchFragment fragment = new GameMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so neither the back key nor a touch outside dismisses the dialog through
        // the default path.
        Dialog dialog = new MatchBackDialog(this, getActivity(), R.style.FullScreenDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        mModel = ViewModelProviders.of(this).get(GameMatchModel.class);
    }

    private void initArgs() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mGameType = arguments.getInt(KEY_GAME_TYPE);
            mPlayerNum = arguments.getInt(KEY_PLAYER_NUM);
            mBetCount = arguments.getInt(KEY_BET_COUNT);
            mMatchType = arguments.getInt(KEY_MATCH_TYPE);
            mGameSessionId = arguments.getString(KEY_GAME_SESSION_ID);
        }
    }

    @Override
    public int getLayoutRes() {
        return sg.bigo.game.game.R.layout.fragment_game_match;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void bindView(View view) {
        // The root must be a ConstraintLayout, because coin views are later added to it with
        // ConstraintLayout params.
        mRoot = (ConstraintLayout) view;
        mBack = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.iv_back);
        mTVEstimatedTime = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.tv_estimated_time);

        // Leaving closes the whole host activity, not only this dialog, and reports the stay with
        // a zero time.
        mBack.setOnClickListener(v -> {
            finishGame();
            MatchStatReporter.reportMatchStay("2", "0", mMatchType, 0L);
        });

        mTVWaitingTime = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.tv_waiting_time);
        // Starts at "00:00", since getTimeFormatStr(0) pads both fields.
        mTVWaitingTime.setText(getTimeFormatStr(0));
        mTVTisContent = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.tv_tips_content);
        mTVMatchSuc = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.tv_match_success);
        mLLMatchingContainer = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.ll_matching_time_container);
        mSVGAMatchSucLightning = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.svga_match_suc_lightning);
        mSVGAMatchSucShake = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.svga_match_suc);
        mSVGAMatchSucShake.setImageResource(sg.bigo.game.game.R.drawable.match_reward);

        // Exactly 2 selects the 2-player layout, and any other count gets the 4-player layout with
        // three opponent panels. Only the 2-player container supplies mSVGAMatchAva and
        // mSVGAMatchStar, so they stay null in 4-player mode and later uses check for that.
        if (mPlayerNum == 2) {
            View panelContainer = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.cl_2p_match_players_panel_container);
            ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.cl_4p_match_players_panel_container).setVisibility(View.GONE);
            panelContainer.setVisibility(View.VISIBLE);

            mSVGAMatchAva = ViewUtils.findViewOrThrow(panelContainer, sg.bigo.game.game.R.id.svga_match_ava);
            mSVGAMatchStar = ViewUtils.findViewOrThrow(panelContainer, sg.bigo.game.game.R.id.svga_match_star);

            mMyInfoPanel = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.my_info_panel_2p);
            mOtherPlayersPanel.add(ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.match_player_panel_2p_1));
        } else {
            ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.cl_4p_match_players_panel_container).setVisibility(View.VISIBLE);
            ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.cl_2p_match_players_panel_container).setVisibility(View.GONE);

            mMyInfoPanel = ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.my_info_panel_4p);
            mOtherPlayersPanel.add(ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.match_player_panel_4p_1));
            mOtherPlayersPanel.add(ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.match_player_panel_4p_2));
            mOtherPlayersPanel.add(ViewUtils.findViewOrThrow(mRoot, sg.bigo.game.game.R.id.match_player_panel_4p_3));
        }

        // Registering this fragment as callback is what keeps mRollingPanel in step with the
        // panels.
        for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
            panel.setCallback(this);
        }
    }

    @Override
    protected boolean applyDialogAnim() {
        return false;
    }

    // full screen
    @Override
    protected int getHeight() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    protected int getWidth() {
        return -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //mIsGameBoardInitialized这个是用来判断游戏是否初始化过
        if (!mIsGameBoardInitialized) {
            // When the board is not ready yet, matching waits for the host to call
            // notifyStartMatch.
            if (checkGameBoardInitialized()) {
                startMatch();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes and pauses the same named sound that startMatch begins playing.
        SoundManager.getInstance().resume("match_1.aac");
    }

    @Override
    public void onPause() {
        SoundManager.getInstance().pause("match_1.aac");
        super.onPause();
    }

    /**
     * Only a GameFightActivity host can report readiness; with any other host the flag keeps its
     * prior value.
     */
    private boolean checkGameBoardInitialized() {
        FragmentActivity activity = getActivity();
        if (activity instanceof GameFightActivity) {
            GameFightActivity gameFightActivity = (GameFightActivity) activity;
            mIsGameBoardInitialized = gameFightActivity.isGameBoardInitialized();
        }
        return mIsGameBoardInitialized;
    }

    public void startMatch() {
        SoundManager.getInstance().play("match_1.aac", 0, 1, -1);

        // Model requests and SVGA playback wait until the protocol layer is ready, while the panel
        // rolling below starts at once.
        ProtoTaskUtils.runOnProtoReady(() -> {
            if (mSVGAMatchAva != null) {
                ViewUtils.playSvga(mSVGAMatchAva, "match_ava.svga", null);
                ViewUtils.playSvga(mSVGAMatchStar, "match_star.svga", null);
            }

            // Each LiveData is observed with this fragment as owner, so updates stop when it is
            // destroyed.
            mModel.startMatch(mGameType, mPlayerNum, mBetCount, mMatchType).observe(this, mMatchResultObserver);
            mModel.getUserInfos().observe(this, userExtraInfo -> onMatchedPlayers(userExtraInfo));
            mModel.loadSelfInfo().observe(this, userExtraInfo -> showMyInfo(userExtraInfo));
            // Its result goes to mGameTipsObserver, whose success path stores the strings as mTips
            // and shows them.
            mModel.fetchPlayerAvatars().continueWith(mGameTipsObserver);

            GameSessionStatManager.getInstance().markMatchStart(mGameSessionId);
        });

        for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
            panel.startRoll();
        }
    }

    public void notifyStartMatch() {
        // Posted to the main thread; it starts matching only if the fragment is at least CREATED
        // and matching has not already started, so a call after onViewCreated has started it does
        // nothing.
        mHandler.post(() -> {
            if ((getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                if (!mIsGameBoardInitialized) {
                    mIsGameBoardInitialized = true;
                    startMatch();
                }
            }
        });
    }

    final void showGameTips(List<String> tips) {
        if (CollectionUtils.isEmpty(tips)) {
            return;
        }
        mTVTisContent.setVisibility(View.VISIBLE);
        Logger.d(TAG, "showGameTips() called with: tips = [" + tips + "]");

        // Shuffles the passed list in place, so mTips itself is reordered each time, and rotation
        // begins at index 0 of the new order.
        Collections.shuffle(tips);
        AtomicInteger index = new AtomicInteger(0);
        new TipTextRotator(this, tips, index).run();
    }

    final void reMatch() {
        // Passing null removes every pending callback and message on the handler, including the
        // wait ticker and any pending tip rotation, before the tips are restarted.
        mHandler.removeCallbacksAndMessages(null);
        showGameTips(mTips);
        mTVWaitingTime.setText("");
        for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
            panel.startRoll();
        }
        mModel.startMatch(mGameType, mPlayerNum, mBetCount, mMatchType).observe(this, mMatchResultObserver);
    }

    private void onMatchResult(GameMatchModel.MatchState matchState) {
        // Logs -1 as the code when the state is null, then ignores the update.
        Logger.d("crush_gaming", StringFormatter.format("GameMatchFragment onMatchResult[resCode=%d]", matchState != null ? matchState.resCode : -1));
        if (matchState == null) {
            return;
        }

        if (matchState.isMatched()) {
            // The back button stays usable for lockTimeInMills and is then disabled; the estimate
            // converts timeoutInMills to seconds, e.g. 90000 ms gives 90 s, shown as "01:30".
            mHandler.postDelayed(() -> mBack.setEnabled(false), matchState.lockTimeInMills);
            mWaitTime = 0;
            mTVEstimatedTime.setText(ResourceHelper.getString(sg.bigo.game.game.R.string.match_estimated_time, getTimeFormatStr((int) (matchState.timeoutInMills / 1000L))));
            // Running it once directly starts the wait ticker at mWaitTime 0.
            mWaitTimeRunnable.run();
        } else if (matchState.isMatchingState()) {
            mHasReceivedStartNotify = true;
            mBack.setEnabled(false);

            mLLMatchingContainer.setVisibility(View.GONE);
            mTVMatchSuc.setVisibility(View.VISIBLE);
            //匹配完成后才发送
            GameModeStatisticHelper.reportGameMode(3, mBetCount);

            // Stops the wait ticker; no more elapsed-time updates follow.
            mHandler.removeCallbacks(mWaitTimeRunnable);

            // With panels still rolling, it waits a fixed 1540 ms, though the last onRollStop may
            // start the animation first and the null guard on mMatchSucAnim lets only the first
            // caller build it. With nothing rolling it waits for a pre-draw when the root has no
            // width yet, because coin positions come from laid-out views.
            if (mRollingPanel > 0) {
                mHandler.postDelayed(() -> showGameMatchSucAnim(), 1540);
            } else {
                if (mRoot.getWidth() > 0) {
                    showGameMatchSucAnim();
                } else {
                    ViewUtils.runOnPreDraw(mRoot, () -> showGameMatchSucAnim());
                }
            }
        } else {
            Logger.e(TAG, "match failed: " + matchState);

            // Re-enabled so the user can leave while the failed dialog is shown; its callback
            // drives the next step, such as reMatch.
            mBack.setEnabled(true);

            GameMatchFailedDialog dialog = GameMatchFailedDialog.newInstance(matchState.resCode, mMatchType);
            dialog.setCallback(mFailedCallback);
            FragmentUtils.addFragment(getChildFragmentManager(), dialog);

            GameSessionStatManager.getInstance().markMatchFailed(mGameSessionId, matchState.resCode);

            mHandler.removeCallbacks(mWaitTimeRunnable);

            // Clears every opponent panel so a later rematch fills them from scratch.
            for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
                panel.setSelectedUserInfo(null);
                panel.reset();
            }
        }
    }

    @Override
    public void onRollStop() {
        // Only the last panel to stop starts the animation, and only after a matching-state
        // result; earlier stops just lower the count.
        mRollingPanel--;
        if (mHasReceivedStartNotify && mRollingPanel <= 0) {
            showGameMatchSucAnim();
        }
    }

    @Override
    public void onRollStart() {
        mRollingPanel++;
    }

    public boolean hasReceivedStartNotify() {
        return mHasReceivedStartNotify;
    }

    private void showGameMatchSucAnim() {
        Context context = getContext();
        // Returns silently once the fragment is detached, since coin views need a context.
        if (context == null) {
            return;
        }

        if (mMatchSucAnim == null) {
            for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
                panel.reset();
            }

            List<Animator> coinAnims = startCoinsGatherAnim(context);
            // The round id is passed to MatchSuccessAnimListener and travels on to
            // showMatchSucSVGA.
            long roundId = AnimatorUtils.getRoundId(coinAnims);

            mMatchSucAnim = new AnimatorSet();
            mMatchSucAnim.addListener(new MatchSuccessAnimListener(this, roundId));
            mMatchSucAnim.playTogether(coinAnims);
            mMatchSucAnim.start();

        }
    }

    /**
     * Stops the waiting-phase SVGAs, which exist only in 2-player mode, then plays both success
     * effects centered; FinishAnimCallback is attached only to the shake effect.
     */
    final void showMatchSucSVGA(long roundId) {
        System.currentTimeMillis();
        if (mSVGAMatchAva != null) {
            mSVGAMatchAva.stopAnimation();
        }
        if (mSVGAMatchStar != null) {
            mSVGAMatchStar.stopAnimation();
        }

        ViewUtils.playSvgaCentered(mSVGAMatchSucLightning, "match_suc_lightning.svga", null);
        ViewUtils.playSvgaCentered(mSVGAMatchSucShake, "match_suc_shake.svga", new FinishAnimCallback(this));
    }

    /**
     * Builds one coin per panel including the user's own, so 2 coins in 2-player mode and 4
     * otherwise, each 37 dp square and flying toward the shake view.
     */
    private List<Animator> startCoinsGatherAnim(final Context context) {
        List<Animator> coinAnims = new ArrayList<>();

        ConstraintLayout.LayoutParams layoutParams;
        ImageView imageView;
        Animator animator;

        List<GameMatchingUserPanel> tempList = new ArrayList<>(mOtherPlayersPanel);
        tempList.add(mMyInfoPanel);

        int size = DisplayUtils.dpToPx(37.0F);

        for (GameMatchingUserPanel panel : tempList) {
            imageView = new ImageView(context);
            layoutParams = new ConstraintLayout.LayoutParams(size, size);
            mRoot.addView(imageView, layoutParams);
            imageView.setImageResource(R.drawable.ic_game_coin);
            animator = viewMoveAnim(imageView, panel.getAvatarContainer(), mSVGAMatchSucShake);
            coinAnims.add(animator);
        }
        return coinAnims;
    }

    /**
     * Centers the coin on both views: with the start view at x=100 and 80 wide and a 37 px coin,
     * the start x is 100 + 40 - 18 = 122, using integer division. Each frame places the coin along
     * the straight line at the animated fraction over 400 ms, and ViewHideAnimListener receives
     * the coin when the animator's events fire.
     */
    private Animator viewMoveAnim(View coin, View start, View target) {
        int coinWidth = coin.getLayoutParams().width;
        int coinHeight = coin.getLayoutParams().height;

        float[] startPosition = new float[2];

        int[] point = new int[2];
        start.getLocationInWindow(point);
        startPosition[0] = point[0] + start.getWidth() / 2 - coinWidth / 2;
        startPosition[1] = point[1] + start.getHeight() / 2 - coinHeight / 2;

        float[] endPosition = new float[2];
        target.getLocationInWindow(point);
        endPosition[0] = point[0] + target.getWidth() / 2 - coinWidth / 2;
        endPosition[1] = point[1] + target.getHeight() / 2 - coinHeight / 2;

        ValueAnimator coinAnim = ValueAnimator.ofFloat(0f, 1f);
        coinAnim.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            Logger.d(TAG, "fraction: " + fraction);
            coin.setX(startPosition[0] + (endPosition[0] - startPosition[0]) * fraction);
            coin.setY(startPosition[1] + (endPosition[1] - startPosition[1]) * fraction);
        });
        coinAnim.setDuration(400);
        coinAnim.addListener(new ViewHideAnimListener(this, coin));
        return coinAnim;
    }

    /**
     * Started by a result where isMatched() is true, and removed by a matching-state result, by a
     * failure and by reMatch.
     */
    Runnable mWaitTimeRunnable = new WaitTimeTicker(this);

    private void onMatchedPlayers(List<UserExtraInfo> userExtraInfoList) {
        // A null list means no users, so every opponent panel is cleared.
        if (userExtraInfoList == null) {
            for (GameMatchingUserPanel gameMatchingUserPanel : mOtherPlayersPanel) {
                gameMatchingUserPanel.setSelectedUserInfo(null);
            }
            return;
        }

        // First keeps panels whose chosen uid is still present and removes that uid from the map,
        // clearing the others. Empty panels, those whose getSelectedUid() is 0, then take the
        // remaining users in ascending uid order, since SparseArray keeps keys sorted. For panels
        // [5, 0, 0] and users {8, 5, 7}, the first keeps 5, the second gets 7 and the third gets
        // 8.
        SparseArray<UserExtraInfo> userMap = new SparseArray<>();
        for (UserExtraInfo info : userExtraInfoList) {
            userMap.put(info.uid, info);
        }

        for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
            int selectedUid = panel.getSelectedUid();
            if ((userMap.indexOfKey(selectedUid) >= 0)) {
                userMap.remove(selectedUid);
            } else {
                panel.setSelectedUserInfo(null);
            }
        }

        for (GameMatchingUserPanel panel : mOtherPlayersPanel) {
            if (panel.getSelectedUid() == 0) {
                if (userMap.size() > 0) {
                    int uid = userMap.keyAt(0);
                    UserExtraInfo user = userMap.get(uid);
                    playerInfos.add(user);
                    Logger.i(TAG, "matched players: onMatchedPlayers---" + playerInfos.size());
                    panel.setSelectedUserInfo(user);
                    userMap.remove(uid);
                } else if (!mHasReceivedStartNotify) {
                    //没有成功的情况下一直继续roll
                    panel.startRoll();
                }
            }
        }
    }

    private void showMyInfo(UserExtraInfo info) {
        if (info != null) {
            // Only a non-null profile is shown and recorded, and each delivery appends another
            // entry.
            mMyInfoPanel.setFixUser(info);
            playerInfos.add(info);
            Logger.i(TAG, "matched players: showMyInfo---" + playerInfos.size());
        }
    }

    final void finishGame() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Negative input clamps to 0. Minutes cap at 59 while seconds stay time % 60, so 90 gives
     * "01:30" and 3725 gives "59:05".
     */
    final String getTimeFormatStr(int time) {
        if (time < 0) {
            time = 0;
        }
        StringBuilder sb = new StringBuilder();

        int minutes = Math.min(59, time / 60);
        int seconds = time % 60;

        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a match that is still running when the dialog goes away and records the cancel
        // for the session.
        if (mModel.isMatching()) {
            mModel.cancelMatch();
            GameSessionStatManager.getInstance().markMatchCancel(mGameSessionId);
        }
        MatchStatReporter.reportMatchStay("0", "0", mMatchType, getStayTime());
    }
    public boolean isMatching() {
        return mModel.isMatching();
    }

    /**
     * Returns the live list itself, so a later clearPlayerInfos also empties what the caller
     * holds.
     */
    public List<UserExtraInfo> getPlayerInfos() {
        Logger.i(TAG, "matched players: getPlayerInfos---" + playerInfos.size());
        return playerInfos;
    }

    public void clearPlayerInfos() {
        playerInfos.clear();
        Logger.i(TAG, "matched players: clearPlayerInfos---" + playerInfos.size());
    }
}
