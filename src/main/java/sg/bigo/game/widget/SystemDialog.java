/*
 * A configurable system-style dialog fragment that can show a title, content text, an edit field,
 * positive, negative and cancel buttons, and an inserted image. Callers set strings and options
 * through the setters or through DialogBuilder before showing the dialog. bindView then finds the
 * views and attaches listeners, and setView makes visible only the parts whose text or resource is
 * set. Button touches go to a SystemDialogClickListener, edits to a SystemDialogNameWatcher, back
 * presses to onKey, and dismissal to an optional DismissCallback.
 */
package sg.bigo.game.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.game.R;
import sg.bigo.game.ui.common.BaseDialog;

public class SystemDialog<T extends Presenter> extends BaseDialog<T> implements DialogInterface.OnKeyListener {
    //用户名字的最长长度
    private static final int NAME_MAX_LENGTH = 15;
    /**
     * View references stay null until bindView runs, so setView and getEditText depend on it
     * having been called first.
     */
    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected EditText mEditTv;
    protected TextView mPositiveBtn;
    protected TextView mNegativeBtn;
    protected ImageView mInsertImg;
    protected TextView mCancelBtn;
    /**
     * These initializers call title(), content(), positive() and negative(), so a subclass can
     * override those methods to supply default texts.
     */
    protected String mTitleStr = title();//标题
    protected String mContentStr = content();//内容
    protected String mEditStr;//编辑
    protected String mPositiveStr = positive();//确认按钮文本
    protected String mNegativeStr = negative();//取消按钮文本
    protected String mCancelStr;//取消按钮文本
    protected int mInsertImgRes;//插入图片
    protected float mDimAmount = 0.7f;
    private boolean isBack = false;//返回键时onKey()的返回值
    protected boolean isSdkPlayVoice;
    //编辑框文本更变的监听
    private TextWatcher mEditTextWatcher = new SystemDialogNameWatcher(this);

    //按钮背景
    protected Drawable mPositiveBtnBGDrawable = positiveBtnBGDrawable();
    /**
     * As with the positive background above, a null value here keeps the layout's own button
     * background in setView.
     */
    protected Drawable mNegativeBtnBGDrawable = negativeBtnBGDrawable();

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // Neither the back key nor a touch outside cancels the dialog on its own; back presses
        // still reach onKey.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private DismissCallback dismissCallback;

    /**
     * Taken from buttonClickListener() at creation, so a subclass can provide a default listener;
     * setOnButtonClickListener replaces it.
     */
    ButtonClickListener mOnButtonClickListener = buttonClickListener();

    /**
     * Returns this so calls can be chained.
     */
    public SystemDialog setOnButtonClickListener(ButtonClickListener listener) {
        mOnButtonClickListener = listener;
        return this;
    }

    public String title() {
        return mTitleStr;
    }

    public void setTitleStr(String titleStr) {
        mTitleStr = titleStr;
    }

    public String content() {
        return mContentStr;
    }

    public void setContentStr(String contentStr) {
        mContentStr = contentStr;
    }

    public void setEditStr(String editStr) {
        mEditStr = editStr;
    }

    /**
     * @return 正向按钮显示文字
     */
    public String positive() {
        return mPositiveStr;
    }

    public Drawable positiveBtnBGDrawable() {
        return mPositiveBtnBGDrawable;
    }

    /**
     * @return 反向按钮显示文字
     */
    public String negative() {
        return mNegativeStr;
    }

    public Drawable negativeBtnBGDrawable() {
        return mNegativeBtnBGDrawable;
    }

    public void setPositiveStr(String positiveStr) {
        mPositiveStr = positiveStr;
    }

    public void setNegativeStr(String negativeStr) {
        mNegativeStr = negativeStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setInsertImgRes(int insertImgRes) {
        this.mInsertImgRes = insertImgRes;
    }

    public void setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }

    public void setSdkPlayVoice(boolean sdkPlayVoice) {
        isSdkPlayVoice = sdkPlayVoice;
    }

    /**
     * When true, onKey reports back presses as consumed.
     */
    public void setShieldingBack(boolean shieldingBack) {
        isBack = shieldingBack;
    }

    public ButtonClickListener buttonClickListener() {
        return mOnButtonClickListener;
    }


    @Override
    public void bindView(View view) {
        // The key listener is set on every bind, so the back-key rule in onKey applies each time
        // the view is built.
        setOnKeyListener(this::onKey);

        // One listener serves all three buttons; isSdkPlayVoice is read here, so setSdkPlayVoice
        // takes effect only if it is called before binding.
        SystemDialogClickListener clickListener =
                new SystemDialogClickListener(this, true, isSdkPlayVoice);

        mTitleTv = view.findViewById(R.id.dialog_common_system_title);
        mContentTv = view.findViewById(R.id.dialog_common_system_content);
        mEditTv = view.findViewById(R.id.dialog_common_system_edit);
        // The watcher is created once with the dialog and attached on each bind.
        mEditTv.addTextChangedListener(mEditTextWatcher);

        mPositiveBtn = view.findViewById(R.id.dialog_common_system_positive_btn);
        // Buttons get touch listeners rather than click listeners.
        mPositiveBtn.setOnTouchListener(clickListener);
        mNegativeBtn = view.findViewById(R.id.dialog_common_system_negative_btn);
        mNegativeBtn.setOnTouchListener(clickListener);
        mCancelBtn = view.findViewById(R.id.dialog_common_system_cancel_btn);
        mCancelBtn.setOnTouchListener(clickListener);

        mInsertImg = view.findViewById(R.id.dialog_common_system_insert_image);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_system;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setView() {
        // Each part is shown only when it has content; null or empty strings leave that view at
        // the layout's default visibility.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitleStr);
        }
        if (!TextUtils.isEmpty(mContentStr)) {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mContentStr);
            // Without a title, the content loses its background and its top and bottom padding.
            if (TextUtils.isEmpty(mTitleStr)) {
                mContentTv.setBackgroundResource(R.drawable.md_transparent);
                mContentTv.setPadding(mContentTv.getPaddingLeft(), 0, mContentTv.getPaddingRight(), 0);
            }
        }
        if (!TextUtils.isEmpty(mEditStr)) {
            mEditTv.setVisibility(View.VISIBLE);
            mEditTv.setText(mEditStr);
        }
        if (!TextUtils.isEmpty(mPositiveStr)) {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(mPositiveStr);
            if (mPositiveBtnBGDrawable != null) {
                mPositiveBtn.setBackground(mPositiveBtnBGDrawable);
            }
        }
        if (!TextUtils.isEmpty(mNegativeStr)) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(mNegativeStr);
            if (mNegativeBtnBGDrawable != null) {
                mNegativeBtn.setBackground(mNegativeBtnBGDrawable);
            }
        }
        if (!TextUtils.isEmpty(mCancelStr)) {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setText(mCancelStr);
        }
        // 0 means no image, because 0 is never a valid resource id.
        if (mInsertImgRes != 0) {
            mInsertImg.setVisibility(View.VISIBLE);
            mInsertImg.setImageResource(mInsertImgRes);
        }
    }

    @Override
    protected float getDimAmount() {
        return mDimAmount;
    }

    public String getEditText() {
        // Trimmed, so text that differs from mEditStr only by surrounding spaces counts as
        // unchanged in getIsEditStr.
        return mEditTv.getText().toString().trim();
    }

    public boolean getIsEditStr() {
        // True only when a starting edit text was set and the trimmed current text differs from
        // it; e.g. starting "Tom", typed " Tom " gives false, and "Tim" gives true.
        return !TextUtils.isEmpty(mEditStr) && !mEditStr.equals(getEditText());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back returns the setShieldingBack flag, where true consumes the event and false lets
        // default handling go on; other keys are never consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isBack;
        }
        return false;
    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        super.onDialogDismiss(dialog);
        // The callback runs after the base dismissal handling, and only if one was set.
        if (null != dismissCallback)
            dismissCallback.onDismiss();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Notified from onDialogDismiss each time the dialog is dismissed.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * 可作为链式构建、直接调用显示的 SystemDialog;
     *
     * @see #build()
     */
    public static class DialogBuilder {
        String titleStr;
        String contentStr;
        String positiveStr;
        String negativeStr;
        /**
         * Width and height stay 0 unless set, and build passes them on unchanged.
         */
        int width;
        int height;
        int insertImgRes;
        /**
         * Matches the dialog's own default dim of 0.7.
         */
        float dimAmount = 0.7f;
        boolean sdkPlayVoice;
        ButtonClickListener buttonClickListener;
        private boolean interceptBack;

        public DialogBuilder setTitle(String title) {
            titleStr = title;
            return this;
        }

        public DialogBuilder setContent(String content) {
            contentStr = content;
            return this;
        }

        public DialogBuilder setPositive(String positive) {
            positiveStr = positive;
            return this;
        }

        public DialogBuilder setNegative(String negative) {
            negativeStr = negative;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder setButtonClickListener(ButtonClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
            return this;
        }

        /**
         * 拦截返回键
         */
        public DialogBuilder setInterceptBack(boolean interceptBack) {
            this.interceptBack = interceptBack;
            return this;
        }

        /**
         * Creates a new dialog on each call and copies the builder's values onto it; unset strings
         * stay null, so setView leaves those parts hidden.
         */
        public SystemDialog build() {
            SystemDialog dialog = new SystemDialog();
            dialog.setTitleStr(titleStr);
            dialog.setContentStr(contentStr);
            dialog.setPositiveStr(positiveStr);
            dialog.setNegativeStr(negativeStr);
            dialog.setInsertImgRes(insertImgRes);
            dialog.setWidth(width);
            dialog.setHeight(height);
            dialog.setDimAmount(dimAmount);
            dialog.setSdkPlayVoice(sdkPlayVoice);
            dialog.setInterceptBack(interceptBack);
            // The listener is applied only when non-null, so a default from a subclass's
            // buttonClickListener() is not cleared.
            if (buttonClickListener != null) {
                dialog.setOnButtonClickListener(buttonClickListener);
            }
            return dialog;
        }

        /**
         * Builds and shows in one step and returns the dialog so the caller can keep a reference
         * to it.
         */
        public SystemDialog showDialog(FragmentManager manager, String tag) {
            SystemDialog dialog = build();
            dialog.show(manager, tag);
            return dialog;
        }
    }

    /**
     * the dialog button click listener
     */
    public static abstract class ButtonClickListener {
        /**
         * Both callbacks are empty by default, so a subclass overrides only the ones it needs.
         */
        public void onConfirm(SystemDialog dialog) {
        }

        public void onCancel(SystemDialog dialog) {
        }
    }

}
