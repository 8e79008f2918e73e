/*
 * Shows the result of a passed level: level, score, medals, rewards, a ranking list and a star
 * rating. newInstance packs a GamePassResultBean into the arguments, onCreate reads it back, and
 * bindView caches the views that onViewCreated then fills from it. The pass button, or an
 * auto-test timer, posts an event to start the next level's dialog and reports end code "3". Back
 * finishes the whole activity instead of closing only the dialog.
 */
package sg.bigo.game.game.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GamePassResultBean;
import sg.bigo.game.game.callback.GameEndListener;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.pass.map.stars.StarLevels;
import sg.bigo.game.game.pass.map.view.StarsView;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.game.views.RankingListView;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.log.Logger;

/**
 * 游戏通过结算界面
 */
public class GameSuccessResultDialog extends GameInsideDialog implements DialogInterface.OnKeyListener {

    public static final String TAG = "GameResult";
    public static final String KEY_RESULT_INFO = "result_info";
    private ImageView mIvGold;
    private ImageView mIvHeart;
    private View mViewRewardTag;
    private View mViewRewardText;
    private View mViewScoreTitle;
    private ViewGroup mVgReward;
    private TextView mTvGoldNum;
    private TextView mTvHeartNum;

    /**
     * One touch listener is shared by the close and pass buttons; it dispatches on the clicked
     * view's id.
     */
    private ButtonTouchListener onButtonTouchListener = new GameSuccessClickListener(this, true);

    /**
     * Stays null if the dialog has no arguments. onViewCreated and sendBroadcast read it, so the
     * dialog must be built through newInstance.
     */
    private GamePassResultBean mGameResultBean;
    private TextView mLevelView;
    private TextView mScoreView;
    private ImageView mRecordMedalView;
    private ImageView mHighestMedalView;
    private RankingListView mRankingListView;
    private StarsView mStarsView;

    /**
     * Package-visible so GameSuccessClickListener can report the close action through it.
     */
    GameEndListener mListener;

    public static GameSuccessResultDialog newInstance(GamePassResultBean gameResultBean) {
        GameSuccessResultDialog dialog = new GameSuccessResultDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RESULT_INFO, gameResultBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lambda posted below captures these locals.
        final int level = mGameResultBean.getLevel();
        final int score = mGameResultBean.getScore();

        mLevelView.setText(ResourceHelper.getString(R.string.str_game_level, level));
        mScoreView.setText(PriceFormatter.formatPrice(score));

        // A medal appears only when this score equals the stored max score. Ranking 1 shows the
        // highest-medal view, and any other ranking shows the record-medal view.
        if (score == mGameResultBean.getMaxScore()) {
            if (mGameResultBean.getRanking() == 1) {
                mHighestMedalView.setVisibility(View.VISIBLE);
            } else {
                mRecordMedalView.setVisibility(View.VISIBLE);
            }
            // The reward flag is true if either coins or hearts are positive. A max-score run with
            // 0 of both reports false.
            final boolean hasReward = mGameResultBean.getRewardCoin() > 0
                    || mGameResultBean.getRewardHp() > 0;

            MapLevelStatisticHelper.reportLevelResultWithBonus(
                    "1",
                    mGameResultBean.getLevel(),
                    hasReward,
                    true);
        }

        // With no reward at all, the reward row and tags are hidden and the plain score title
        // shows. Otherwise each of hearts and coins is shown or hidden on its own.
        if (mGameResultBean.getRewardHp() == 0 && mGameResultBean.getRewardCoin() == 0) {
            mVgReward.setVisibility(View.GONE);
            mViewRewardTag.setVisibility(View.GONE);
            mViewRewardText.setVisibility(View.GONE);
            mViewScoreTitle.setVisibility(View.VISIBLE);
        } else {
            mViewRewardTag.setVisibility(View.VISIBLE);
            mViewRewardText.setVisibility(View.VISIBLE);
            mViewScoreTitle.setVisibility(View.GONE);
            if (mGameResultBean.getRewardHp() == 0) {
                mIvHeart.setVisibility(View.GONE);
                mTvHeartNum.setVisibility(View.GONE);
            } else {
                mIvHeart.setVisibility(View.VISIBLE);
                mTvHeartNum.setVisibility(View.VISIBLE);
                mTvHeartNum.setText(
                        ResourceHelper.getString(R.string.str_pass_reward_num, mGameResultBean.getRewardHp())
                );
            }
            if (mGameResultBean.getRewardCoin() == 0) {
                mIvGold.setVisibility(View.GONE);
                mTvGoldNum.setVisibility(View.GONE);
            } else {
                mIvGold.setVisibility(View.VISIBLE);
                mTvGoldNum.setVisibility(View.VISIBLE);
                mTvGoldNum.setText(
                        ResourceHelper.getString(R.string.str_pass_reward_num, mGameResultBean.getRewardCoin())
                );
            }
        }

        // ranking list
        mRankingListView.setBackgroundColor(ResourceHelper.getResourceValue(sg.bigo.game.R.color.blue61B4D8));
        mRankingListView.setSeparation(R.drawable.ic_game_result_separation);
        // The adapter mode 2 and the two colours are passed through to RankingListView as given.
        mRankingListView.setAdapter(2, getContext());
        mRankingListView.setRankingData(mGameResultBean.getRankingInfo());
        mRankingListView.setUserData(ResourceHelper.getResourceValue(sg.bigo.game.R.color.blue3F7597));
        mRankingListView.setUserScore(PriceFormatter.formatPrice(mGameResultBean.getMaxScore()));
        // The user's row uses the max score, not this run's score.
        mRankingListView.setUserRanking(mGameResultBean.getRanking(), mGameResultBean.getMaxScore());
        // Each scroll of the ranking list reports result action "5" for this level.
        mRankingListView.setOnRankScrollListener(() ->
                MapLevelStatisticHelper.reportLevelResult("5", mGameResultBean.getLevel())
        );

        // In non-debug builds with auto test on, pass is triggered after 500 ms with no user
        // input.
        if (!DebugConfig.isDebug() && GameSettings.isAutoTestCheck()) {
            UiThreadUtils.postDelayed(this::onPassClick, 500);
        }

        // Stars are drawn 500 ms after the view is created. With no MapBean for the level, no
        // stars are drawn and 0 is reported as the star level.
        UiThreadUtils.postDelayed(() -> {
            final MapBean mapBean = MapLevelManager.getInstance().getMapBean(level);
            Logger.log("tag_game_star", "GameSuccessResultDialog, show star, mapBean=[" + mapBean + "], score=[" + score + "]");
            int levelFor = 0;
            if (mapBean != null) {
                // StarLevels maps the score against the map's star thresholds; true is passed to
                // setStars along with the count.
                levelFor = StarLevels.levelFor(score, mapBean.mStaLvBean);
                mStarsView.setStars(levelFor, true);
            }

            MapLevelStatisticHelper.reportMapResult(mGameResultBean.getLevel(), levelFor, score);
        }, 500);
    }

    @Override
    public void bindView(View convertView) {
        // Back key presses go to onKey below.
        setOnKeyListener(this);

        View ivClose = convertView.findViewById(R.id.iv_close);//关闭按钮
        ivClose.setOnTouchListener(onButtonTouchListener);

        View btnContinue = convertView.findViewById(R.id.btn_pass);
        btnContinue.setOnTouchListener(onButtonTouchListener);

        // onViewCreated reads all of these fields, so they must be bound before it runs.
        mViewScoreTitle = convertView.findViewById(R.id.tv_score_title);
        mVgReward = convertView.findViewById(R.id.dialog_game_result_success_ll_reward);
        mIvHeart = convertView.findViewById(R.id.dialog_game_result_success_iv_heart);
        mTvHeartNum = convertView.findViewById(R.id.dialog_game_result_success_tv_heart_num);
        mIvGold = convertView.findViewById(R.id.dialog_game_result_success_iv_gold);
        mTvGoldNum = convertView.findViewById(R.id.dialog_game_result_success_tv_gold_num);
        mViewRewardTag = convertView.findViewById(R.id.dialog_game_result_success_tv_reward_tag);
        mViewRewardText = convertView.findViewById(R.id.dialog_game_result_success_tv_reward);
        mLevelView = convertView.findViewById(R.id.tv_level);
        mScoreView = convertView.findViewById(R.id.tv_score);
        mRecordMedalView = convertView.findViewById(R.id.iv_record_medal);
        mHighestMedalView = convertView.findViewById(R.id.iv_highest_medal);
        mRankingListView = convertView.findViewById(R.id.cl_ranking);
        mStarsView = convertView.findViewById(R.id.view_stars);
        // The dialog's root view is passed to the stars view as the view it attaches its SVGA
        // animation to.
        mStarsView.setSvgaAttachView((ViewGroup) convertView);
    }

    /**
     * Runs from onCreate, before onViewCreated reads the bean.
     */
    private void initArgs() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mGameResultBean = bundle.getParcelable(KEY_RESULT_INFO);

        Logger.log(TAG, "GameResult: " + mGameResultBean);
    }

    /**
     * The order is fixed: the next-level event is posted, then the dialog is dismissed, then end
     * code "3" is reported if a listener is set.
     */
    final void onPassClick() {
        sendBroadcast();
        dismiss();

        if (mListener != null) {
            mListener.onGameEnd("3");
        }
    }

    private void sendBroadcast() {
        Bundle bundle = new Bundle();
        int level = mGameResultBean.getLevel();
        // The event asks for the next level: a result for level 5 posts key_level 6.
        level++;

        //测试模式
        if (!DebugConfig.isDebug() && GameSettings.isAutoTestCheck() && GameSettings.isAutoTestRepeatCheck()) {
            // In non-debug auto-test repeat mode, the same level is posted again, so level 5 stays
            // 5.
            level = mGameResultBean.getLevel();
        }

        bundle.putInt("key_level", level);
        bundle.putString("KEY_FROM", "1");
        // Listeners of this event action receive the level and a "1" origin in the bundle.
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG", bundle);
    }

    public void setOnGameOpListener(GameEndListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_result_success;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected boolean autoSetScreenKeepOn() {
        return true;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back finishes the host activity when one is attached, and is consumed even when none is
        // attached. Other keys are left to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touching outside does not close the dialog, so only the two buttons or back leave it.
        return false;
    }
}
