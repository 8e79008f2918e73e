/*
 * Full-screen guide dialog with two modes, chosen from its arguments. A level guide bean selects
 * TYPE_PLAY, while a non-empty description plus an animation URL selects TYPE_BATTLE. initArgs
 * reads the arguments and bindView fills the views and starts loading the guide content. The OK
 * button stays invisible until checkShowOKAdmin has waited and showOKAdmin fades it in. The back
 * key is swallowed until that button is visible; after that, play mode runs a shrink-and-fade
 * animation toward the pause icon and battle mode dismisses at once. On dismiss, the dismiss
 * listener is told and mAction is reported to statistics.
 */
package sg.bigo.game.game.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import sg.bigo.game.R;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.game.views.guide.PlayGuideItemDataView;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.dialog.BaseDialog;

/**
 * the dialog for play guide
 */
public class GamePlayGuideDialog extends BaseDialog {

    private static final String TAG = "GamePlayGuideDialog";

    public static final String KEY_LEVEL_GUIDE_DATA = "key_level_guide_data";
    public static final String KEY_GUIDE_DESCRIPTION = "key_guide_description";
    public static final String KEY_GUIDE_SVGA_URL = "key_guide_svga_url";
    /**
     * Argument key for mIsDismiss; initArgs uses true when the key is absent.
     */
    public static final String KEY_IS_DISMISS_DIALOG = "key_is_dismiss_dialog";
    /**
     * Mode values stored in mType. mType stays 0 when bindView sets up neither mode, and then the
     * back key does nothing but is still consumed.
     */
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_BATTLE = 2;
    /**
     * Set once the delayed OK reveal has been scheduled, so later calls to checkShowOKAdmin do
     * nothing.
     */
    private boolean mIsStartPostShowOK;
    int mType;
    private LevelGuideBean mLevelGuideData;
    private String mDescription;
    private String mGuideUrl;
    /**
     * Content container that showDismissAdmin scales down to nothing.
     */
    View mVStartAdmin;
    /**
     * Pause icon whose centre is the target point of the shrink animation; it is hidden in battle
     * mode.
     */
    View mVEndAdmin;
    /**
     * OK button. Its visibility decides whether onKey acts on the back key.
     */
    TextView mTvOK;
    int mGuideCount;
    /**
     * Whether the current guide is the last one; when updateData sets it to true, the button shows
     * the start label.
     */
    boolean mIsDismiss;
    /**
     * Result action reported on dismiss. It is empty by default and becomes "1" once battle mode
     * is set up.
     */
    String mAction = "";

    /**
     * Factory for play mode: only the guide bean is put in the arguments.
     */
    public static GamePlayGuideDialog newInstance(LevelGuideBean guideBean) {
        GamePlayGuideDialog dialog = new GamePlayGuideDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_LEVEL_GUIDE_DATA, guideBean);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Factory for battle mode. Both strings must be non-empty for bindView to choose battle mode;
     * otherwise neither mode is set up.
     */
    public static GamePlayGuideDialog newInstance(String guideDescription, String guideUrl, boolean isDismiss) {
        GamePlayGuideDialog dialog = new GamePlayGuideDialog();
        Bundle args = new Bundle();
        args.putString(KEY_GUIDE_DESCRIPTION, guideDescription);
        args.putString(KEY_GUIDE_SVGA_URL, guideUrl);
        args.putBoolean(KEY_IS_DISMISS_DIALOG, isDismiss);
        dialog.setArguments(args);
        return dialog;
    }

    private ViewGroup mVRoot;


    private TextView mTvGuideDescription;
    private PlayGuideItemDataView mClGuideItemDataView;
    private ButtonTouchListener buttonTouchListener = new GamePlayGuideClickListener(this, true);

    @Override
    public int getLayoutRes() {
        return sg.bigo.game.game.R.layout.dialog_game_play_guide;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public boolean isCancelable() {
        // Not cancelable, so an ordinary cancel does not close it; the back key is handled by
        // onKey instead.
        return false;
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
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean applyDialogAnim() {
        // The base dialog animation is turned off; in play mode the closing effect comes from
        // showDismissAdmin.
        return false;
    }

    @Override
    public void bindView(View rootView) {
        // Routes key events to onKey, which consumes every back key event.
        setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> onKey(dialog, keyCode, event));
        mVRoot = (ViewGroup) rootView;
        mVRoot.setBackgroundResource(R.color.color99000000);
        mClGuideItemDataView = rootView.findViewById(sg.bigo.game.game.R.id.cl_guide_data);
        mTvGuideDescription = rootView.findViewById(sg.bigo.game.game.R.id.tv_guide_description);
        mVStartAdmin = rootView.findViewById(sg.bigo.game.game.R.id.cl_content);
        mVEndAdmin = rootView.findViewById(sg.bigo.game.game.R.id.iv_pause);
        mTvOK = rootView.findViewById(sg.bigo.game.game.R.id.tv_ok);

        // The button starts hidden and is only faded in by showOKAdmin.
        mTvOK.setVisibility(View.INVISIBLE);
        mTvOK.setOnTouchListener(buttonTouchListener);
        // Fallback if the guide view never reports that it has started showing. The reveal is then
        // still scheduled, so the button appears at most about 6 s after binding: 3 s here plus 3
        // s in checkShowOKAdmin.
        mTvOK.postDelayed(() -> checkShowOKAdmin(), 3000L);

        // Play mode takes priority: a guide bean wins even when a description and a URL are also
        // present.
        if (mLevelGuideData != null) {
            mType = TYPE_PLAY;
            // Whichever comes first, this callback or the 3 s fallback, schedules the reveal;
            // mIsStartPostShowOK makes the other one a no-op.
            mClGuideItemDataView.setOnStartShowCallback(() -> checkShowOKAdmin());
            mTvGuideDescription.setText(mLevelGuideData.getGuidanceDescription());
            mClGuideItemDataView.updateGuide(mLevelGuideData);

        } else if (!TextUtils.isEmpty(mDescription) && !TextUtils.isEmpty(mGuideUrl)) {
            mType = TYPE_BATTLE;
            // Battle mode hides the pause icon and labels the button with the next text.
            mVEndAdmin.setVisibility(View.GONE);
            mTvOK.setText(R.string.game_pk_guide_btn_next);
            mClGuideItemDataView.setOnStartShowCallback(() -> checkShowOKAdmin());
            mTvGuideDescription.setText(mDescription);
            mClGuideItemDataView.startSvgaLoad(mGuideUrl);
            mAction = "1";

        }


    }

    // 更新动画
    // dismiss 动画展示后是否dismiss
    public void updateData(String descrition, String url, boolean dismiss) {
        // Uses mTvOK and the guide views, so it must only be called after bindView. Once dismiss
        // is true, the start label is set and is not switched back to next here.
        mIsDismiss = dismiss;
        if (mIsDismiss) {
            mTvOK.setText(R.string.game_pk_guide_btn_start);
        }
        // The check uses the description and URL from the original arguments, so new content is
        // only shown when the dialog was created in battle mode.
        if (!TextUtils.isEmpty(mDescription) && !TextUtils.isEmpty(mGuideUrl)) {
            mTvGuideDescription.setText(descrition);
            mClGuideItemDataView.startSvgaLoad(url);
        }
    }

    /**
     * 是否拦截返回键
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for every back key event, so back alone never closes the dialog through the
        // default path; other keys return false and fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mTvOK is null only before bindView; in that case back acts without waiting for the
            // button.
            if (mTvOK == null || mTvOK.getVisibility() == View.VISIBLE) {
                if (mType == TYPE_PLAY) {
                    showDismissAdmin(mVStartAdmin, mVEndAdmin);
                } else if (mType == TYPE_BATTLE) {
                    dismiss();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        // Base dismiss handling runs first, then the listener, then the report of mAction; mAction
        // is empty unless battle mode was set up.
        super.onDialogDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.OnDismiss();
        }
        // 统计对局提示弹窗结果
        GamePkStatisticHelper.reportResultAction(mAction);
    }

    @Override
    protected void initArgs(Bundle args) {
        // getParcelable gives null when the bean key is absent, which is how bindView tells the
        // modes apart.
        mLevelGuideData = args.getParcelable(KEY_LEVEL_GUIDE_DATA);
        // Missing strings become empty strings, which fail bindView's non-empty check for battle
        // mode.
        mDescription = args.getString(KEY_GUIDE_DESCRIPTION, "");
        mGuideUrl = args.getString(KEY_GUIDE_SVGA_URL, "");
        mIsDismiss = args.getBoolean(KEY_IS_DISMISS_DIALOG, true);

    }

    /**
     * 首次调用时延时展示OK按钮
     */
    private void checkShowOKAdmin() {
        // Only the first call schedules the reveal, and the button fades in 3 s after that call.
        if (!mIsStartPostShowOK) {
            mIsStartPostShowOK = true;
            mTvOK.postDelayed(() -> showOKAdmin(), 3000L);
        }
    }

    /**
     * función de show de OK button
     */
    private void showOKAdmin() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
        // fillAfter keeps the end state of the 0-to-1 fade once its 500 ms are over.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setAnimationListener(new GuideOkAnimationListener(this));
        mTvOK.startAnimation(alphaAnimation);
    }

    final void showDismissAdmin(final View startView, final View endCenterView) {

        // Target point is the screen centre of endCenterView; for example, a 40px-wide icon at
        // (600, 80) gives (620, 100).
        int[] tmpPos = new int[2];
        endCenterView.getLocationOnScreen(tmpPos);
        float endX =  tmpPos[0] + endCenterView.getMeasuredWidth() / 2f;
        float endY =  tmpPos[1] + endCenterView.getMeasuredHeight() / 2f;
        // tmpPos is reused and now holds the screen position of startView.
        startView.getLocationOnScreen(tmpPos);

        // build animation
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new GuideDismissAnimatorListener(this));
        // The pivot is taken relative to startView's own origin, so scaling to 0 collapses the
        // view onto the target point. With startView at (0, 200) and the target at (620, 100), the
        // pivot is (620, -100).
        startView.setPivotX(endX - tmpPos[0]);
        startView.setPivotY(endY - tmpPos[1]);
        SineInterpolator interpolator = new SineInterpolator();
        animatorSet.setInterpolator(interpolator);
        animatorSet.setDuration(500L);
        // The root fades out while the content shrinks on both axes, all within the same 500 ms
        // with the sine easing.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mVRoot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(startView, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(startView, "scaleY", 1f, 0f)
        );
        animatorSet.start();
    }

    public class SineInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Maps input 0..1 to sin(input·π/2), which starts fast and eases out. For example, 0.5
            // gives about 0.707 and 1 gives 1.
            return (float) Math.sin((input / 2) * Math.PI);
        }
    }


    private void showDismissAdminOld(final View startView, final View endCenterView) {
        int[] tmpPos = new int[2];
        endCenterView.getLocationOnScreen(tmpPos);
        float endX =  tmpPos[0] + endCenterView.getMeasuredWidth() / 2f;
        float endY =  tmpPos[1] + endCenterView.getMeasuredHeight() / 2f;
        startView.getLocationOnScreen(tmpPos);
        float pivotX =  (endX - tmpPos[0]) / startView.getMeasuredWidth();
        float pivotY =  (endY - tmpPos[1]) / startView.getMeasuredHeight();

        // build animation
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new SineInterpolator());
        scaleAnimation.setAnimationListener(new GuideDismissAnimationListener(this));
        startView.startAnimation(scaleAnimation);
    }

    private DismissListener mDismissListener;

    public void setOnUpdateDataListener(UpdateDataListener updateDataListener) {
        mUpdateDataListener = updateDataListener;
    }
    UpdateDataListener mUpdateDataListener;
    public interface UpdateDataListener {
        void onUpdateData(int pos);
    }
    public void setOnDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    /**
     * Callback run from onDialogDismiss after the base class has handled the dismiss.
     */
    public interface DismissListener {
        void OnDismiss();
    }
}
