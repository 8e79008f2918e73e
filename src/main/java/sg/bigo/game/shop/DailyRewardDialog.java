/*
 * Full-screen dialog that presents a daily reward of game coins and vitality. bindView reads the
 * DailyReward from the arguments and fills the reward texts and the current-balance views, and
 * onStart plays a fade and overshoot scale entrance. showReceiveRewardAnim builds coin and heart
 * icon views lazily across pre-draw passes, then starts SVGA animations and, after 600 ms, the
 * fly-to-counter animations. exitAnimation fades and shrinks the content, and its listener handles
 * the end. The back key is consumed while this class is the key listener.
 */
package sg.bigo.game.shop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.wallet.bean.DailyReward;
import sg.bigo.game.widget.VitalityItemView;

/**
 * 每日奖励
 */
public class DailyRewardDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    public static final String TAG = "DailyRewardDialog";

    private static final String DAILY_REWARD = "DAILY_REWARD";

    /**
     * Read from the arguments in bindView and dereferenced there without a null check. The dialog
     * must therefore be created through newInstance with a non-null reward.
     */
    DailyReward mDailyReward;

    protected TextView mTvRewardLeft;

    protected TextView mTvRewardRight;

    VitalityItemView mVitalityView;

    VitalityItemView mGameCoinView;

    RelativeLayout mSvgaBg;

    SVGAImageView mSvgaAsset;

    private ConstraintLayout mContentFL;

    SVGAImageView mAddCoinLastAnim;

    SVGAImageView mAddVitalityLastAnim;

    private AnimatorSet mReceivedAnim;

    private List<View> mGoldAnimViews;

    private List<View> mVitalityAnimViews;

    private ImageView coinFlagIV;

    private ImageView vitalityFlagIV;

    private ConstraintLayout mRootCL;

    private ViewGroup mAnimRoot;

    /**
     * Touch listener on the confirm button, created when the instance is constructed.
     */
    ButtonTouchListener onButtonClickListener = new DailyRewardClaimClickListener(this, true);

    float mAlpha = 0.3f;

    public static DailyRewardDialog newInstance(DailyReward dailyReward) {
        DailyRewardDialog dialog = new DailyRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DAILY_REWARD, dailyReward);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The login sound plays each time the view is created.
        SoundManager.getInstance().play("login_1.aac");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(ResourceHelper.inflater(inflater), container, savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_daily_reward;
    }

    @Override
    public void initPresenter() {
        // 因为无逻辑先不处理
    }

    @Override
    public void bindView(View view) {
        final Bundle args = getArguments();
        if (args != null) {
            mDailyReward = args.getParcelable(DAILY_REWARD);
        }

        mRootCL = (ConstraintLayout) view.findViewById(R.id.cl_root);
        mContentFL = view.findViewById(R.id.fl_content);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.str_daily_reward_title);

        mTvRewardLeft = view.findViewById(R.id.tv_task_left);
        mTvRewardRight = view.findViewById(R.id.tv_task_right);
        // Left and right texts show the reward amounts. The counter views below show the current
        // balances from the same DailyReward.
        mTvRewardLeft.setText(String.valueOf(mDailyReward.gameCoin));
        mTvRewardRight.setText(String.valueOf(mDailyReward.vitality));

        mVitalityView = view.findViewById(R.id.view_vitality);
        mGameCoinView = view.findViewById(R.id.view_game_coin);
        // Both counters use VitalityItemView. The coin counter gets its icon swapped to the game
        // coin drawable.
        mGameCoinView.setVitalityImage(sg.bigo.game.R.drawable.ic_game_coin);
        mVitalityView.setVitality(mDailyReward.currentVitality);
        mGameCoinView.setVitality(mDailyReward.currentGameCoin);

        // Each counter contains its own view with the same id, so the lookups are scoped to the
        // counter view rather than the dialog root.
        mAddCoinLastAnim = mGameCoinView.findViewById(sg.bigo.game.R.id.add_coin_last_anim);
        mAddVitalityLastAnim = mVitalityView.findViewById(sg.bigo.game.R.id.add_coin_last_anim);
        mAddVitalityLastAnim.setCallback(new DailyRewardSoundListener(this));
        coinFlagIV = mGameCoinView.findViewById(sg.bigo.game.R.id.iv_vitality_flag);
        vitalityFlagIV = mVitalityView.findViewById(sg.bigo.game.R.id.iv_vitality_flag);

        mSvgaBg = view.findViewById(R.id.rl_animation_bg);
        mSvgaAsset = view.findViewById(R.id.iv_add_coin);
        // mDailyAssetCallback is declared at the end of the class, but field initializers run at
        // construction, so it is already non-null here.
        mSvgaAsset.setCallback(mDailyAssetCallback);
        mAnimRoot = view.findViewById(R.id.add_coin_anim_view);

        View sureBTN = view.findViewById(R.id.tv_sure);

        sureBTN.setOnTouchListener(onButtonClickListener);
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
    protected boolean applyDialogAnim() {
        return false;
    }

    @Override
    protected float getDimAmount() {
        return .7f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The entrance runs on every onStart, so it plays again whenever the dialog becomes
        // visible again.
        enterAnimation();
    }

    private void enterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaNimator = ObjectAnimator
                .ofFloat(mRootCL, "alpha", 0F, 1F);
        alphaNimator.setInterpolator(new LinearInterpolator());

        // The entrance pivots on the screen centre, while exitAnimation pivots on the content's
        // own centre.
        mContentFL.setPivotX(DisplayUtils.getScreenWidth() / 2);
        mContentFL.setPivotY(DisplayUtils.getScreenHeight() / 2);
        ObjectAnimator contentScaleX = ObjectAnimator
                .ofFloat(mContentFL, "scaleX", 0f, 1f);
        ObjectAnimator contentScaleY = ObjectAnimator
                .ofFloat(mContentFL, "scaleY", 0f, 1f);
        AnimatorSet contentAnimatorSet = new AnimatorSet();
        contentAnimatorSet.play(contentScaleX).with(contentScaleY);
        contentAnimatorSet.setInterpolator(new OvershootInterpolator());

        // The duration set on the outer set applies to both the nested scale set and the alpha
        // animator.
        animatorSet.setDuration(ResourceHelper.getInteger(sg.bigo.game.R.integer.dialog_show_anim_time_ms));
        animatorSet
                .play(contentAnimatorSet).with(alphaNimator);

        animatorSet.start();
    }

    final void exitAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaNimator = ObjectAnimator
                .ofFloat(mRootCL, "alpha", 1f, 0f);

        // Shifting right by one halves the size. For example, a width of 600 gives a pivot x of
        // 300.
        mContentFL.setPivotX((mContentFL.getWidth()) >> 1);
        mContentFL.setPivotY((mContentFL.getHeight()) >> 1);
        ObjectAnimator contentScaleX = ObjectAnimator
                .ofFloat(mContentFL, "scaleX", 1f, 0f);
        ObjectAnimator contentScaleY = ObjectAnimator
                .ofFloat(mContentFL, "scaleY", 1f, 0f);

        animatorSet.addListener(new DailyRewardExitAnimListener(this));
        animatorSet.setDuration(ResourceHelper.getInteger(sg.bigo.game.R.integer.dialog_exit_anim_time_ms));
        animatorSet
                .play(contentScaleX).with(contentScaleY).with(alphaNimator);
        animatorSet.start();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes it, so back does not dismiss the dialog. All
        // other keys return false and are handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    final void showReceiveRewardAnim() {
        // The fly-icon container stays hidden until the delayed start below makes it visible.
        mAnimRoot.setVisibility(View.INVISIBLE);
        // The method needs three passes. The first creates the coin views and returns, and the
        // second creates the heart views and returns, each re-invoking itself on the next pre-draw
        // once the new views are laid out. Only the third pass reaches the animations.
        if (null == mGoldAnimViews) {
            mGoldAnimViews = new ArrayList<>();
            mGoldAnimViews = ViewUtils.createAnimViews(mAnimRoot, 6, 25, sg.bigo.game.R.drawable.ic_game_coin);
            ViewUtils.runOnPreDraw(mAnimRoot, () -> showReceiveRewardAnim());
            return;
        }
        if (null == mVitalityAnimViews) {
            mVitalityAnimViews = new ArrayList<>();
            mVitalityAnimViews = ViewUtils.createAnimViews(mAnimRoot, 6, 25, sg.bigo.game.R.drawable.ic_heart);
            ViewUtils.runOnPreDraw(mAnimRoot, () -> showReceiveRewardAnim());
            return;
        }

        // A running fly set or SVGA animation is stopped first, so repeated calls do not overlap.
        if (null != mReceivedAnim && mReceivedAnim.isRunning()) mReceivedAnim.cancel();
        if (null != mSvgaAsset && mSvgaAsset.isAnimating()) mSvgaAsset.stopAnimation();

        ViewUtils.loadSvga("game_coin_add_last_anim.svga");

        // The vitality finish animation is parsed here, and DailyRewardSvgaCallback receives the
        // result.
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.parse(
                "vitality_add_last_anim.svga"
                , new DailyRewardSvgaCallback(this));

        startDailyCoinAnimation();

        List<Animator> animatorList = new ArrayList<>();
        // The last argument grows by 280 for each view: 280, 560, 840 and so on for index 0, 1, 2.
        for (int index = 0; index < mGoldAnimViews.size(); index++) {
            animatorList.add(ViewUtils.createFlyAnimation(
                    mGoldAnimViews.get(index), mAnimRoot, coinFlagIV, 280 * (index + 1)));
        }
        List<Animator> animatorVitalityList = new ArrayList<>();
        for (int index = 0; index < mVitalityAnimViews.size(); index++) {
            animatorVitalityList.add(ViewUtils.createFlyAnimation(
                    mVitalityAnimViews.get(index), mAnimRoot, vitalityFlagIV, 280 * (index + 1)));
        }
        AnimatorSet goldAnimator = new AnimatorSet();
        // Both the coin and heart animator lists are added to the same set to play together.
        goldAnimator.playTogether(animatorList);
        goldAnimator.playTogether(animatorVitalityList);
        mReceivedAnim = new AnimatorSet();
        mReceivedAnim.play(goldAnimator);
        // Posts to the current thread's looper. After 600 ms the set starts and the container
        // becomes visible.
        new Handler().postDelayed(() -> {
            mReceivedAnim.start();
            mAnimRoot.setVisibility(View.VISIBLE);
        }, 600);
        // The listener is added before the delayed start runs, so it still receives the set's
        // callbacks.
        mReceivedAnim.addListener(new DailyRewardAnimListener(this));

    }

    private void startDailyCoinAnimation() {
        SVGAParser svgaParser = new SVGAParser(getContext());
        // Parses the coin background SVGA, and DailyRewardHeaderSvgaCallback handles the parsed
        // result.
        svgaParser.parse(
                "game_coin_add_bg.svga"
                , new DailyRewardHeaderSvgaCallback(this));
    }

    private SVGACallback mDailyAssetCallback = new DailyRewardCountListener(this);

}
