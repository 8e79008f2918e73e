/*
 * Shows the pre-game panel for one map level and starts that level. onCreate reads the arguments
 * packed by newInstance. onViewCreated attaches the vitality display, sets cached stars and calls
 * pullRefresh, which fills the task rows and ranking from the view model or, for levels up to 20,
 * from bundled config. A play click goes through onPlayGameClick to startGame, which requests
 * start data or falls back to tryStartGameLocal. Both paths meet in startGameWithGameData, which
 * builds a seed and flies a heart from the vitality icon to the play button, and
 * StartGameAnimListener opens the game when that flight ends.
 */
package sg.bigo.game.game.pass.map.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.common.CollectionUtils;
import sg.bigo.common.DisplayUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.common.UiThreadUtils;
import sg.bigo.game.assets.vitality.VitalityComponent;
import sg.bigo.game.assets.vitality.VitalityStatusSource;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.pass.FakeGamePassViewModel;
import sg.bigo.game.game.pass.GamePassDataSource;
import sg.bigo.game.game.pass.map.bean.LevelTaskBean;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.bean.ProgressBean;
import sg.bigo.game.game.pass.map.bean.TaskRequirement;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.pass.map.stars.StarLevels;
import sg.bigo.game.game.pass.map.view.StarsView;
import sg.bigo.game.game.pass.map.viewmodel.MapLevelViewModel;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.game.utils.VenusProxy;
import sg.bigo.game.game.views.RankingListView;
import sg.bigo.game.offlinepass.OfflineGamePassManager;
import sg.bigo.game.crushpass.CrushPassItem;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.ThemedDialog;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.game.widget.VitalityItemView;
import sg.bigo.log.Logger;

public class GameStartMapDialog extends BaseDialog {
    private static final String TAG = "GameStartMapDialog";
    private static final String KEY_LEVEL = "KEY_LEVEL";
    private static final String KEY_GUIDE_ID = "KEY_GUIDE_ID";
    private static final String KEY_FROM = "KEY_FROM";
    /**
     * Values for KEY_FROM that tell where the dialog was opened from; the chosen value is passed
     * unchanged into the exit statistics.
     */
    public static final String FROM_MAP = "0";
    public static final String FROM_RESULT_NEXT = "1";
    public static final String FROM_RESULT_RESTART = "2";
    public static final String FROM_PAUSE_RESTART = "3";
    /**
     * Length in milliseconds of the vitality count animation; the n-th flying heart runs for n
     * times this, so with one heart the flight lasts 600 ms.
     */
    public static final int DURATION = 600;
    /**
     * Number of flying hearts created, and the amount subtracted from the displayed vitality
     * during the start animation.
     */
    public static final int GAME_COIN_COUNT = 1;

    private StarsView mStarsView;
    private ConstraintLayout mContentFL;
    private RankingListView mRankingListView;
    private TextView mTvTitle;
    private TextView mTvTaskTypeScore;
    private LinearLayout mLlTaskTypeCount;
    private ConstraintLayout mStartPlayCL;
    private ImageView mIvHeartPlay;
    /**
     * Package-visible so VitalityAnimListener can write the final value into it.
     */
    VitalityItemView mViewVitalityItem;
    private ImageView mIvHeartEnergy;
    /**
     * Kept so that a repeated start can cancel a running flight before a new set replaces it.
     */
    private AnimatorSet mReceivedAnim;
    private ViewGroup mRoot;
    private int mGuideId;
    private String mFrom;
    private VitalityStatusSource mVitalityComponent;
    /** whether show score or not*/
    private boolean mScoreShow;

    /**
     * map level for current game
     */
    int mLevel;
    /**
     * Flying heart views, created lazily on the first showReceiveRewardAnim call and reused
     * afterwards.
     */
    private List<View> mGoldAnimViews;
    /**
     * Vitality read when the views were bound; the start animation counts down from this snapshot,
     * not from a fresh read.
     */
    private long mCurrentVitality;
    /**
     * Supplies the level info, task targets and ranking shown before play.
     */
    private MapLevelViewModel mViewModel;

    /**
     * Supplies the room bean and the start request; StartGameAnimListener reads the room bean from
     * here when it opens the game.
     */
    GamePassDataSource mGameViewModel;

    /** cur sdk candy type icon map, 普通糖果 **/
    private SparseIntArray mCandyIconMap = new SparseIntArray();
    /** cur sdk candy type icon map, 障碍糖果 **/
    private SparseIntArray mObstacleIconMap = new SparseIntArray();
    /** cur sdk candy type icon map, 其他 **/
    private SparseIntArray mOtherIconMap = new SparseIntArray();

    /**
     * Packs the arguments that onCreate reads back into mLevel, mGuideId and mFrom; from is
     * reported unchanged in the exit statistics.
     */
    public static GameStartMapDialog newInstance(int level, int guideId, String from) {
        GameStartMapDialog dialog = new GameStartMapDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LEVEL, level);
        bundle.putInt(KEY_GUIDE_ID, guideId);
        bundle.putString(KEY_FROM, from);
        dialog.setArguments(bundle);
        return dialog;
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
        return 0.7F;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_start_map;
    }

    @Override
    protected boolean applyDialogAnim() {
        return false;
    }

    @Override
    public String exitEventId() {
        return "0103002";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ThemedDialog dialog = new ThemedDialog(getActivity(), getTheme());
        // Touches outside the panel do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to level 1, guide 0 and FROM_MAP; with no arguments at all
            // the fields keep 0 and null.
            mLevel = bundle.getInt(KEY_LEVEL, 1);
            mGuideId = bundle.getInt(KEY_GUIDE_ID, 0);
            mFrom = bundle.getString(KEY_FROM, GameStartMapDialog.FROM_MAP);
        }
        // Both view models are scoped to this dialog, so they live as long as it does.
        mViewModel = ViewModelProviders.of(this).get(MapLevelViewModel.class);
        mGameViewModel = ViewModelProviders.of(this).get(FakeGamePassViewModel.class);
        // The icon maps must be filled before any task rows are built in updateLevelTask.
        initCandyIcon();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The attached component provides isVitalityAvailable, which decides whether the start
        // animation counts vitality down and what the exit statistics report.
        mVitalityComponent = (VitalityStatusSource) new VitalityComponent(this, R.id.view_vitality,
                "map_game_start_dialog", 4).attach();
        // Stars come from the locally cached map entry and are set without animation; a level with
        // no cached entry leaves the stars view untouched.
        MapBean mapBean = MapLevelManager.getInstance().getMapBean(mLevel);
        Logger.d("tag_game_star", "GameStartMapDialog, show star, mapBean=[" + mapBean + "]");
        if (mapBean != null) {
            mStarsView.setStars(StarLevels.levelFor(mapBean.mLevelScoreBean.mScore, mapBean.mStaLvBean), false);
        }
        pullRefresh();
    }

    public interface OnExitListener {
        void onExit();
    }

    OnExitListener mOnExitClickListener;

    public void setOnExitClickListener(OnExitListener onExitListener) {
        mOnExitClickListener = onExitListener;
    }

    @Override
    public void bindView(View root) {
        mRoot = (ViewGroup)root;
        mRankingListView = (RankingListView) root.findViewById(R.id.cl_rank);
        mContentFL = (ConstraintLayout) root.findViewById(R.id.cl_content_top);
        mStarsView = (StarsView) root.findViewById(R.id.view_stars);
        mStarsView.setSvgaAttachView(mRoot);
        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mTvTaskTypeScore = (TextView) root.findViewById(R.id.tv_task_type_score);
        mLlTaskTypeCount = (LinearLayout) root.findViewById(R.id.ll_task_type_count);
        mViewVitalityItem = (VitalityItemView) root.findViewById(R.id.view_vitality);
        // Heart icon inside the vitality view; the flying heart starts from its centre.
        mIvHeartEnergy = (ImageView) mViewVitalityItem.findViewById(sg.bigo.game.R.id.iv_vitality_flag);
        mCurrentVitality = UserUtil.getVitality();
        mViewVitalityItem.setVitality(mCurrentVitality);
        // Close and play both use onButtonTouchListener, which is built at field initialisation
        // and so already exists here.
        root.findViewById(R.id.iv_close).setOnTouchListener(onButtonTouchListener);
        mStartPlayCL = (ConstraintLayout) root.findViewById(R.id.cl_play_game);
        mStartPlayCL.setOnTouchListener(onButtonTouchListener);
        mIvHeartPlay = (ImageView)root.findViewById(R.id.iv_heart_play);
        mTvTitle.setText(ResourceHelper.getString(R.string.str_map_level, mLevel));
        mRankingListView.setBackgroundColor(ResourceHelper.getResourceValue(sg.bigo.game.R.color.yellowF0D3A4));
        mRankingListView.setSeparation(R.drawable.ic_game_start_separation);
        mRankingListView.setAdapter(1, getContext());
    }

    /**
     * Maps task type ids to drawables, one map per task list; types not listed fall back to the
     * heart icon in initTask.
     */
    private void initCandyIcon(){
        mCandyIconMap.put(1, R.drawable.candy_type_1);
        mCandyIconMap.put(2, R.drawable.candy_type_2);
        mCandyIconMap.put(3, R.drawable.candy_type_3);
        mCandyIconMap.put(4, R.drawable.candy_type_4);
        mCandyIconMap.put(5, R.drawable.candy_type_5);
        mCandyIconMap.put(6, R.drawable.candy_type_6);
        mCandyIconMap.put(7, R.drawable.candy_type_7);
        mCandyIconMap.put(8, R.drawable.candy_type_8);
        mCandyIconMap.put(9, R.drawable.candy_type_9);
        mCandyIconMap.put(10, R.drawable.candy_type_10);

        mObstacleIconMap.put(1, R.drawable.obstacle_type_1);
        mObstacleIconMap.put(2, R.drawable.obstacle_type_2);
        mObstacleIconMap.put(3, R.drawable.obstacle_type_3);
        mObstacleIconMap.put(4, R.drawable.obstacle_type_4);

        mOtherIconMap.put(1, R.drawable.other_type_1);
        mOtherIconMap.put(2, R.drawable.other_type_2);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Fills the task rows and the ranking. When offline and the level has bundled config, the
     * request is skipped and no ranking is shown.
     */
    private void pullRefresh() {
        // offline: use the bundled level data when available
        if (!LinkdStateMonitor.isConnected() && loadLocalRefresh()) {
            return;
        }
        // Observed with this dialog as owner, so results stop arriving once it is destroyed.
        mViewModel.loadMapLevels(mLevel).observe(this, pullMapLevelsResult -> {
            if (pullMapLevelsResult != null) {
                // The reply reuses general field names: updateTime holds the user's score and a
                // positive value is formatted and shown, while 0 shows the no-score text; version
                // goes to setUserRanking together with it. Only a positive score sets mScoreShow
                // for the exit statistics.
                if (pullMapLevelsResult.updateTime > 0L) {
                    mScoreShow = true;
                    mRankingListView.setUserScore(PriceFormatter.formatPrice(
                            pullMapLevelsResult.updateTime));
                    mRankingListView.setUserRanking(pullMapLevelsResult.version,
                            pullMapLevelsResult.updateTime);
                } else {
                    mRankingListView.setUserScore(ResourceHelper.getString(
                            R.string.str_map_level_no_score));
                    mRankingListView.setUserRanking(pullMapLevelsResult.version, 0L);
                }
                // Task targets are optional in the reply; when they are absent, no task rows are
                // built.
                final LevelTaskBean mapBean = pullMapLevelsResult.levelTask;
                if (mapBean != null) {
                    updateLevelTask(mapBean);
                }
                mRankingListView.setRankingData(pullMapLevelsResult.rankings);
                // In a release build with the auto test setting on, play is pressed automatically
                // 500 ms after the data arrives.
                if (!DebugConfig.isDebug() && GameSettings.isAutoTestCheck()) {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onPlayGameClick(mStartPlayCL);
                        }
                    }, 500);
                }
            } else {
                // A null reply falls back to bundled config; if that also fails, the panel shows
                // no tasks.
                loadLocalRefresh();
            }
        });
        // default text for refresh
        mRankingListView.setUserData(ResourceHelper.getResourceValue(sg.bigo.game.R.color.brownE18C23));
    }

    /**
     * Returns true only when the level is 20 or lower and bundled config exists for it; on success
     * the ranking list is hidden.
     */
    private boolean loadLocalRefresh() {
        if (mLevel <= 20) {
            LevelTaskBean mapBean = MapLevelManager.getInstance().getMapConfig(mLevel);
            Logger.i("GameStartMapDialog",
                    "(loadLocalRefresh)mLevel: " + mLevel + " ,gameTask is null: "
                            + (mapBean == null));
            if (mapBean != null) {
                mRankingListView.setVisibility(View.GONE);
                updateLevelTask(mapBean);
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses between two layouts. With no collect, obstacle or other targets, the level is a
     * plain score target shown as text; otherwise one row per target is added.
     */
    private void updateLevelTask(LevelTaskBean mapBean){
        List<TaskRequirement> listCandy = mapBean.collects;
        List<TaskRequirement> listObstacle = mapBean.obstacles;
        List<TaskRequirement> listOther = mapBean.otherTasks;
        if(CollectionUtils.isEmpty(listCandy) && CollectionUtils.isEmpty(listObstacle)
                && CollectionUtils.isEmpty(listOther)){
            mTvTaskTypeScore.setVisibility(View.VISIBLE);
            mLlTaskTypeCount.setVisibility(View.GONE);
            Drawable drawable = ResourceHelper.getDrawable(R.drawable.ic_task_type_score);
            int size = DisplayUtils.dpToPx(20.0F);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 20
            // dp square first; without bounds it would draw at zero size.
            drawable.setBounds(0, 0, size, size);
            mTvTaskTypeScore.setCompoundDrawables(drawable, null, null, null);
            mTvTaskTypeScore.setText(ResourceHelper.getString(R.string.str_map_level_task_score,
                    PriceFormatter.formatPrice(mapBean.score)));
        }else {
            mTvTaskTypeScore.setVisibility(View.GONE);
            mLlTaskTypeCount.setVisibility(View.VISIBLE);

            // Candy and obstacle rows show leftNum. Other rows show number.
            initTask(listCandy, mCandyIconMap, true);
            initTask(listObstacle, mObstacleIconMap, true);
            initTask(listOther, mOtherIconMap, false);
        }
    }

    /**
     * Inflates one item per requirement and appends it to mLlTaskTypeCount; nothing clears the
     * container first, so new rows add to any already there.
     */
    private void initTask(List<TaskRequirement> list, SparseIntArray iconMap, boolean isCutCount) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        for (TaskRequirement taskRequirement : list) {
            View view = ResourceHelper.inflate(mLlTaskTypeCount.getContext(), R.layout.item_level_task, mLlTaskTypeCount, false);
            TextView tvTaskCount = (TextView) view.findViewById(R.id.tv_task_left);
            ImageView ivTaskIcon = (ImageView) view.findViewById(R.id.iv_heart_left);
            // Unknown task types fall back to the heart icon; for example, candy type 11 has no
            // entry in mCandyIconMap and shows ic_heart.
            int i = iconMap.get(taskRequirement.taskType, sg.bigo.game.R.drawable.ic_heart);
            if(i > 0){
                ivTaskIcon.setImageResource(iconMap.get(taskRequirement.taskType, sg.bigo.game.R.drawable.ic_heart));
            }
            tvTaskCount.setText(ResourceHelper.getString(R.string.str_map_level_x,
                    isCutCount ? taskRequirement.leftNum : taskRequirement.number));
            mLlTaskTypeCount.addView(view);
        }
    }

    /**
     * Built at field initialisation so that bindView can attach it to the close and play buttons.
     */
    private ButtonTouchListener onButtonTouchListener = new GameStartMapClickListener(this, true);

    /**
     * With vitality below 1, a level event is reported and the shop opens. When the offline pass
     * manager reports support for this tag, nothing happens. Otherwise the play button stays
     * disabled until startGame re-enables it on failure or the dialog closes.
     */
    final void onPlayGameClick(View view) {
        if (UserUtil.getVitality() < 1) {
            MapLevelStatisticHelper.reportLevelEvent("2", mLevel);
            ShopFeatureFactory.getFeature().showShop(getFragmentManager());
            return;
        }
        if (OfflineGamePassManager.isSupported(TAG)) {
            return;
        }
        view.setEnabled(false);
        startGame();
    }

    /**
     * Works in two phases. The first call creates the flying views and reruns itself on the root's
     * next pre-draw, when the new views have the sizes needed to centre them; later calls build
     * and start the flight.
     */
    private void showReceiveRewardAnim(final View animFloatView,
            final View endView, final String seed) {
        if (mGoldAnimViews == null) {
            mGoldAnimViews = new ArrayList<>();
            mGoldAnimViews = ViewUtils.createAnimViews(mRoot, GAME_COIN_COUNT, 25, sg.bigo.game.R.drawable.ic_heart);
            ViewUtils.runOnPreDraw(mRoot, new Runnable() {
                @Override
                public void run() {
                    showReceiveRewardAnim(animFloatView, endView, seed);
                }
            });
            return;
        }
        if (mReceivedAnim != null && mReceivedAnim.isRunning()) {
            mReceivedAnim.cancel();
        }
        List<Animator> animatorList = new ArrayList<>();
        int i = 0;
        // Each view gets a longer flight, i times DURATION, so views arrive one after another;
        // with GAME_COIN_COUNT of 1 there is a single 600 ms flight.
        for (View animView : mGoldAnimViews) {
            i++;
            animatorList.add(goldCoinMoveAnim(animView, animFloatView, endView, i * DURATION, seed));
        }
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(animatorList);
        mReceivedAnim = new AnimatorSet();
        // The count-down from mCurrentVitality to one less, for example 5 to 4, plays alongside
        // the flight only when the vitality component reports vitality available.
        if (mVitalityComponent.isVitalityAvailable()) {
            long vitality = mCurrentVitality - GAME_COIN_COUNT;
            mReceivedAnim.play(moveSet).with(goldIncAnim(mCurrentVitality, vitality));
        } else {
            mReceivedAnim.play(moveSet);
        }
        mReceivedAnim.start();
        SoundManager.getInstance().play("heart.aac");
    }

    /**
     * Moves animView in a straight, decelerating line from the centre of animFloatView to the
     * centre of endView over offset milliseconds. The start centre is measured once; the target is
     * measured on every frame.
     */
    private Animator goldCoinMoveAnim(final View animView, final View animFloatView, final View endView,
            int offset, final String seed) {
        animView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(offset);
        final int[] center = new int[2];
        ViewUtils.getCenter(animFloatView, center);
        final int[] target = new int[2];
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                ViewUtils.getCenter(endView, target);
                // The centre is interpolated and then shifted by half the view size so the view
                // sits on the point; for example, going from (100, 200) to (300, 600), fraction
                // 0.5 gives a centre of (200, 400).
                animView.setX(center[0] + (target[0] - center[0]) * fraction - animView.getWidth() / 2);
                animView.setY(center[1] + (target[1] - center[1]) * fraction - animView.getHeight() / 2);
            }
        });
        // When the flight ends, this listener opens the game with seed.
        animator.addListener(new StartGameAnimListener(this, animView, seed));
        return animator;
    }

    private Animator goldScaleAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.1F, 1.0F);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                mIvHeartEnergy.setScaleX(scale);
                mIvHeartEnergy.setScaleY(scale);
            }
        });
        return animator;
    }

    /**
     * Counts the vitality view from start to end over DURATION; the long values are cast to int
     * for the animator.
     */
    private Animator goldIncAnim(long start, long end) {
        ValueAnimator animator = ValueAnimator.ofInt((int) start, (int) end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mViewVitalityItem.setVitality(value);
            }
        });
        // Puts the view exactly on end once the count finishes.
        animator.addListener(new VitalityAnimListener(this, end));
        return animator;
    }

    /**
     * Fills the room bean with the level, the guide and opType 1. It then starts offline from
     * bundled data when possible, and otherwise requests start data; a missing room bean only
     * re-enables play.
     */
    private void startGame() {
        final GameRoomBean bean = mGameViewModel.getRoomBean();
        if (bean == null) {
            mStartPlayCL.setEnabled(true);
            return;
        }
        bean.level = mLevel;
        bean.guideId = mGuideId;
        bean.opType = 1;
        Logger.i(TAG, "(startGame)mLevel: " + mLevel);
        // try start game local when network not available
        if (!LinkdStateMonitor.isConnected() && tryStartGameLocal()) {
            return;
        }
        // A null reply means the request failed. Local start is then tried, and only if that fails
        // does a network error toast show and play become enabled again.
        mGameViewModel.loadMapLevels(mLevel).observe(this, pullGameStartResult -> {
            if (pullGameStartResult == null) { // loaded failed
                MapLevelStatisticHelper.reportLevelEvent("5", mLevel);
                Logger.i(TAG, "(startGame):request game start no net");
                if (!tryStartGameLocal()) {
                    ToastUtils.show(ResourceHelper.getString(sg.bigo.game.R.string.network_error));
                    mStartPlayCL.setEnabled(true);
                }
                return;
            }
            // An opType of 2 stops handling here, and play stays disabled.
            if (bean.opType == 2) return;
            Logger.i(TAG, "(startGame): " + pullGameStartResult);
            // timestamp becomes the game id, and the level field carries the result code.
            bean.gameId = pullGameStartResult.timestamp;
            final int resultCode = pullGameStartResult.level;
            // 200 with content starts the game, while 200 with empty content shows an invalid
            // toast, re-enables play and keeps the dialog. 204 opens the shop, and any other code
            // shows the invalid toast. Every code other than 200 then dismisses the dialog.
            if (resultCode == 200) {
                if (TextUtils.isEmpty(pullGameStartResult.content)) {
                    ToastUtils.show(getString(R.string.str_invalid));
                    mStartPlayCL.setEnabled(true);
                } else {
                    startGameWithGameData(pullGameStartResult);
                }
            } else if (resultCode == 204) {
                MapLevelStatisticHelper.reportLevelEvent("2", mLevel);
                ShopFeatureFactory.getFeature().showShop(getFragmentManager());
            } else {
                ToastUtils.show(getString(R.string.str_invalid));
                MapLevelStatisticHelper.reportLevelEvent("5", mLevel);
            }
            if (resultCode != 200) {
                dismiss();
            }
        });
    }

    /**
     * try start game use local data which resource contain
     *
     * @return true if start success
     */
    private boolean tryStartGameLocal() {
        // Local start needs a room bean, a level of 20 or lower and non-empty bundled map JSON;
        // otherwise it returns false without spending vitality.
        GameRoomBean bean = mGameViewModel.getRoomBean();
        if (bean == null) {
            Logger.i(TAG, "(tryStartGameLocal):gameRoomBean is null ");
            return false;
        }
        String mapJson = MapLevelManager.getInstance().getMapJson(mLevel);
        if (mLevel > 20 || TextUtils.isEmpty(mapJson)) {
            Logger.i(TAG, "(tryStartGameLocal): " + mLevel);
            return false;
        }
        // Spends one vitality locally; a negative result opens the shop and returns false.
        int consumeVitality = UserAssetsManager.getInstance().startGameForVitality(1);
        Logger.i(TAG, "(tryStartGameLocal)consumeVitality: " + consumeVitality);
        if (consumeVitality < 0) {
            MapLevelStatisticHelper.reportLevelEvent("2", mLevel);
            ShopFeatureFactory.getFeature().showShop(getFragmentManager());
            return false;
        }
        // start game success
        long gameId = System.currentTimeMillis();
        CrushPassItem crushPassItem = new CrushPassItem();
        crushPassItem.gameId = gameId;
        crushPassItem.level = mLevel;
        crushPassItem.vitality = consumeVitality;
        crushPassItem.startGameTime = gameId;
        // save data to record
        OfflineGamePassManager.getInstance().reportGamePassData(crushPassItem);
        bean.gameId = gameId;
        bean.consumeVitality = consumeVitality;
        GameSettings.markFirstPlayAdventure();
        ProgressBean progressBean = new ProgressBean();
        progressBean.timestamp = gameId;
        // done is passed on as islocalgameid, which marks the id as made on the device.
        progressBean.done = true;
        progressBean.count = (int) (gameId / 1000);
        progressBean.content = mapJson;
        startGameWithGameData(progressBean);
        return true;
    }

    /**
     * Shared end of the network and local paths. It builds the start parameters, gets a seed from
     * VenusProxy using count, the parameters and the level content, and starts the heart flight
     * that carries the seed to StartGameAnimListener.
     */
    private void startGameWithGameData(ProgressBean progressBean) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", mLevel);
        if (!DebugConfig.isDebug() && GameSettings.isAutoTestCheck()) {
            data.put("autotest", true);
        }
        try {
            data.put("gameid", String.valueOf(progressBean.timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("islocalgameid", progressBean.done);
        String seed = VenusProxy.buildGameStartForLocal("randseed", progressBean.count, data, progressBean.content);
        showReceiveRewardAnim(mIvHeartEnergy, mIvHeartPlay, seed);
    }

    /**
     * Fades the root in while scaling the panel from 0 to 1 about the screen centre with
     * overshoot; the outer set's duration, read from resources, applies to every child animator.
     */
    private void enterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoot, "alpha", 0F, 1F);
        animator.setInterpolator(new LinearInterpolator());
        mContentFL.setPivotX(DisplayUtils.getScreenWidth() / 2);
        mContentFL.setPivotY(DisplayUtils.getScreenHeight() / 2);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mContentFL, "scaleX", 0F, 1F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mContentFL, "scaleY", 0F, 1F);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(animator1).with(animator2);
        animatorSet2.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(ResourceHelper.getInteger(sg.bigo.game.R.integer.dialog_show_anim_time_ms));
        animatorSet.play(animatorSet2).with(animator);
        animatorSet.start();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog starts, so the entry animation replays when the dialog
        // comes back to the foreground.
        enterAnimation();
    }

    /**
     * Reverse of enterAnimation, without overshoot; only after it ends is the dialog dismissed and
     * the exit listener, if set, called.
     */
    final void exitAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoot, "alpha", 1F, 0F);
        mContentFL.setPivotX(DisplayUtils.getScreenWidth() / 2);
        mContentFL.setPivotY(DisplayUtils.getScreenHeight() / 2);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mContentFL, "scaleX", 1F, 0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mContentFL, "scaleY", 1F, 0F);

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
                if (mOnExitClickListener != null) {
                    mOnExitClickListener.onExit();
                }
            }
        });
        animatorSet.setDuration(ResourceHelper.getInteger(sg.bigo.game.R.integer.dialog_exit_anim_time_ms));
        animatorSet.play(animator1).with(animator2).with(animator);
        animatorSet.start();
    }

    @Override
    public Map<String, String> getExitStatParams() {
        // The vitality status is "0" when vitality is available, "1" when not, and empty before
        // the component is attached; score shown is reported the same way, "0" when shown and "1"
        // when not.
        String vitalityStatus = "";
        if (mVitalityComponent != null) {
            vitalityStatus = mVitalityComponent.isVitalityAvailable() ? "0" : "1";
        }
        return MapLevelStatisticHelper.buildScoreParams(mFrom, mScoreShow ? "0" : "1", mLevel,
                vitalityStatus);
    }
}
