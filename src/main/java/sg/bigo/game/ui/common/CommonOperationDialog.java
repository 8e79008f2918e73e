/*
 * Dialog template with a shared layout whose content area subclasses fill through setContentView,
 * while bindView looks up the three title variants, the share buttons and a rules icon, and picks
 * one exit button by getDialogStyle. The dialog cannot be cancelled by back or outside touch, is
 * dimmed at 0.7 and is sized from the screen width. Views are built in onCreateView, so the style,
 * the exit visibility and the voice flag must be set before the view is created.
 */
package sg.bigo.game.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.bigo.common.DialogUtils;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.R;
import sg.bigo.game.utils.immersive.DimenUtils;

public abstract class CommonOperationDialog<T extends Presenter> extends BaseDialog<T> {

    protected final static int DIALOG_STYLE_RETURN_ARROW = 1;
    protected final static int DIALOG_STYLE_RETURN = 2;
    protected final static int DIALOG_STYLE_CLOSE = 3;

    protected TextView mTvTitle;
    protected TextView mTvSubTitle;
    protected TextView mTvTitle2;
    protected TextView mTvSubTitle2;
    protected TextView mTvCreateTitle;
    protected TextView mTvJoinTitle;
    protected ImageView mIVRules;
    protected LinearLayout mTitleTopType;
    protected LinearLayout mTitleTopType2;
    protected LinearLayout mTitleTopType3;

    protected LinearLayout mContentContainer;//根布局里面的子LinearLayout
    protected ViewGroup mRootContainer;

    protected View mExitBtn;
    protected ConstraintLayout mTitleContainer;
    protected T mPresenter;

    // 是否是由于其它因素关闭了语音
    protected boolean isSdkPlayVoice;

    protected View mSavedGameView;
    protected View mGameShareView;//分享
    protected ImageView mShareFirstChannel;
    protected ImageView mShareTwoChannel;
    protected ImageView mShareSystem;//系统分享

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mInflater = inflater;
        // Replaces the base onCreateView so that DialogUtils.setupWindow is also applied and the
        // content container is filled before bindView runs.
        mRootContainer = (ViewGroup) inflater.inflate(getLayoutRes(), container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            initDialog(dialog);
            DialogUtils.setupWindow(dialog);
        }
        if (mRootContainer != null) {
            mContentContainer = mRootContainer.findViewById(R.id.dialog_common_operation_content_container);
            mTitleContainer = mRootContainer.findViewById(R.id.dialog_common_operation_title_container);
            // setContentView receives the content container before bindView, so subclass content
            // already exists when the shared views are looked up.
            setContentView(mContentContainer);
            bindView(mRootContainer);
            setView();
        }
        initPresenter();

        return mRootContainer;
    }


    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // Non-cancelable on the Dialog itself, so back and outside touches do not close it;
        // closing goes through dismiss, for example via onBackPress.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common_operation;
    }

    @Override
    public void bindView(View view) {
        mTitleTopType = view.findViewById(R.id.dialog_common_operation_title_wrapper);
        mTvTitle = view.findViewById(R.id.dialog_common_operation_tv_title);
        mTvSubTitle = view.findViewById(R.id.dialog_common_operation_tv_sub_title);

        mTitleTopType2 = view.findViewById(R.id.dialog_common_operation_title_wrapper_2);
        mTvTitle2 = view.findViewById(R.id.dialog_common_operation_tv_title_2);
        mTvSubTitle2 = view.findViewById(R.id.dialog_common_operation_tv_sub_title_2);

        mTitleTopType3 = view.findViewById(R.id.dialog_common_operation_title_wrapper_3);
        mTvCreateTitle = view.findViewById(R.id.dialog_common_operation_tv_title_3);
        mTvJoinTitle = view.findViewById(R.id.dialog_common_operation_tv_sub_title_3);
        mSavedGameView = view.findViewById(R.id.saved_game);
        mGameShareView = view.findViewById(R.id.game_room_share_view);
        mShareFirstChannel = view.findViewById(R.id.game_room_share_first_channel);

        mShareTwoChannel = view.findViewById(R.id.game_room_share_two_channel);
        mShareSystem = view.findViewById(R.id.game_room_share_system_channel);
        mIVRules = view.findViewById(R.id.dialog_common_operation_iv_rules);
        // Style 1 uses the arrow view, 2 the back icon and 3 the feedback exit view; the default
        // style is 3.
        switch (getDialogStyle()) {
            case DIALOG_STYLE_RETURN_ARROW:
                mExitBtn = view.findViewById(R.id.dialog_exit_arrow);
                break;
            case DIALOG_STYLE_RETURN:
                mExitBtn = view.findViewById(R.id.iv_back);
                break;
            case DIALOG_STYLE_CLOSE:
                mExitBtn = view.findViewById(R.id.dialog_feedback_exit);
                break;
        }
        mExitBtn.setVisibility(getExitBtnVisibility());
        // The touch listener receives a copy of isSdkPlayVoice now, so setSdkPlayVoice only takes
        // effect if it is called before the view is bound.
        mExitBtn.setOnTouchListener(new ExitTouchListener(this, false, isSdkPlayVoice));
    }

    /**
     * 获取exitBtn的visibility状态
     */
    protected int getExitBtnVisibility() {
        return View.VISIBLE;
    }

    /**
     * 子类实现该方法来设置content
     *
     * @param container 内容容器
     */
    public abstract void setContentView(ViewGroup container);

    /**
     * Default back behaviour just dismisses, which also runs onDialogStartDismiss.
     */
    protected void onBackPress() {
        dismiss();
    }

    public int getDialogStyle() {
        return DIALOG_STYLE_CLOSE;
    }

    public void setSdkPlayVoice(boolean sdkPlayVoice) {
        isSdkPlayVoice = sdkPlayVoice;
    }

    @Override
    protected int getWidth() {
        if (getContext() != null) {
            // Screen width minus 170; when the fragment has no context yet, the window falls back
            // to WRAP_CONTENT.
            return DimenUtils.getScreenWidth(getContext()) - 170;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

}
