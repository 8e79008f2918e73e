/*
 * Base for a non-cancelable dialog built on the shared dialog_common layout. The layout has a
 * title area with three alternative title wrappers, a content container that subclasses fill, and
 * an optional exit button. onCreateView inflates the layout and configures the dialog window. It
 * then calls setContentView with the content container, then bindView, then setView, and finally
 * initPresenter. Subclasses choose which view serves as the exit button through getDialogStyle and
 * set its visibility through getExitBtnVisibility.
 */
package sg.bigo.game.widget;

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
import sg.bigo.game.R;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.utils.immersive.DimenUtils;

public abstract class CommonDialog<T extends Presenter> extends BaseDialog<T> {
    protected T mPresenter;
    protected ViewGroup mRootContainer;
    protected LinearLayout mContentContainer;
    protected ConstraintLayout mTitleContainer;

    /**
     * Style codes returned by getDialogStyle. bindView uses them to pick which view, if any,
     * becomes mExitBtn.
     */
    protected static final int DIALOG_STYLE_RETURN_ARROW = 1;
    protected static final int DIALOG_STYLE_RETURN = 2;
    protected static final int DIALOG_STYLE_CLOSE = 3;

    protected View mExitBtn;

    /**
     * Must be set through setSdkPlayVoice before bindView runs. Its value is copied into the exit
     * button's listener there, and later changes don't reach that listener.
     */
    protected boolean isSdkPlayVoice;

    protected LinearLayout mTitleTopType;
    protected TextView mTvTitle;
    protected TextView mTvSubTitle;

    protected LinearLayout mTitleTopType2;
    protected TextView mTvTitle2;
    protected TextView mTvSubTitle2;

    protected LinearLayout mTitleTopType3;
    protected TextView mTvCreateTitle;
    protected TextView mTvJoinTitle;

    protected ImageView mIVRules;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootContainer = (ViewGroup) mInflater.inflate(getLayoutRes(), container, false);

        // When there is no Dialog, the cancel flags and window setup are skipped, but the views
        // are still built and returned.
        Dialog dialog = getDialog();
        if (dialog != null) {
            initDialog(dialog);
            DialogUtils.setupWindow(dialog);
        }
        if (mRootContainer != null) {
            mContentContainer = mRootContainer.findViewById(R.id.dialog_common_content_container);
            mTitleContainer = mRootContainer.findViewById(R.id.dialog_common_title_container);

            // setContentView runs before bindView, so subclass content is already in the container
            // when the views are looked up. setView runs only after every field is bound.
            setContentView(mContentContainer);
            bindView(mRootContainer);
            setView();
        }
        // initPresenter is called even when inflation yielded no root and nothing was bound.
        initPresenter();

        return mRootContainer;
    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // Neither the back key nor a touch outside dismisses the dialog. Closing has to be done in
        // code, for example by calling dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public abstract void setContentView(ViewGroup container);

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common;
    }

    @Override
    public void bindView(View root) {

        mTitleTopType = root.findViewById(R.id.dialog_common_title_wrapper);
        mTvTitle = root.findViewById(R.id.dialog_common_tv_title);
        mTvSubTitle = root.findViewById(R.id.dialog_common_tv_sub_title);

        mTitleTopType2 = root.findViewById(R.id.dialog_common_title_wrapper_2);
        mTvTitle2 = root.findViewById(R.id.dialog_common_tv_title_2);
        mTvSubTitle2 = root.findViewById(R.id.dialog_common_tv_sub_title_2);

        mTitleTopType3 = root.findViewById(R.id.dialog_common_title_wrapper_3);
        mTvCreateTitle = root.findViewById(R.id.dialog_common_tv_title_3);
        mTvJoinTitle = root.findViewById(R.id.dialog_common_tv_sub_title_3);

        mIVRules = root.findViewById(R.id.dialog_common_operation_iv_rules);

        // For RETURN_ARROW and any unknown style, mExitBtn keeps whatever value it already had, so
        // by default no exit button is wired up.
        int dialogStyle = getDialogStyle();
        switch (dialogStyle) {
            case DIALOG_STYLE_RETURN_ARROW:

                break;
            case DIALOG_STYLE_RETURN:

                // The RETURN style uses iv_back, while the CLOSE style below uses dialog_exit.
                // Both lookups depend on the layout containing those ids.
                mExitBtn = root.findViewById(R.id.iv_back);
                break;
            case DIALOG_STYLE_CLOSE:
                mExitBtn = root.findViewById(R.id.dialog_exit);
                break;
            default:

                break;
        }

        if (mExitBtn != null) {
            mExitBtn.setVisibility(getExitBtnVisibility());
            // The listener receives isSdkPlayVoice as it is at this moment.
            mExitBtn.setOnTouchListener(new CommonDialogClickListener(this,false, isSdkPlayVoice));
        }
    }

    protected void onBackPress() {
        dismiss();
    }

    public void setSdkPlayVoice(boolean sdkPlayVoice) {
        isSdkPlayVoice = sdkPlayVoice;
    }

    @Override
    protected int getWidth() {
        if (getContext() != null) {
            // The width is the screen width minus 170, in the units getScreenWidth returns; for
            // example, 1080 gives 910. Without a context, the dialog wraps its content.
            return DimenUtils.getScreenWidth(getContext()) - 170;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    public int getDialogStyle() {
        // Defaults to the close style, so mExitBtn is the dialog_exit view unless a subclass
        // overrides this.
        return DIALOG_STYLE_CLOSE;
    }

    protected int getExitBtnVisibility(){
        return View.VISIBLE;
    }


}
