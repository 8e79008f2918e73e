/*
 * Configurable system-style dialog with a title, a message, an editable field, up to three buttons
 * and an optional image. Callers set strings and options through setters or the Builder before the
 * view exists; setView then shows only the parts whose string is non-empty or whose image resource
 * is non-zero. Button touches go to a shared CommonSystemDialogButtonListener and edits to an
 * EditTextWatcher, both given this dialog. The dialog cannot be cancelled by back or outside
 * touch.
 */
package sg.bigo.game.ui.common;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.R;

public class CommonSystemDialog<T extends Presenter> extends BaseDialog<T> {

    private final static int NAME_MAX_LENGTH = 15;
    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected EditText mEditTv;
    protected TextView mPositiveBtn;
    protected TextView mNegativeBtn;
    protected TextView mCancelBtn;
    protected ImageView mInsertImg;
    protected String mTitleStr;
    protected String mContentStr;
    protected String mEditStr;
    protected String mPositiveStr;
    protected String mNegativeStr;
    protected String mCancelStr;
    protected int mInsertImgRes;
    protected float mDimAmount = 0.7f;
    /**
     * Optional; stays null unless setOnButtonClickListener is called.
     */
    ButtonClickListener mOnButtonClickListener;
    // 是否是由于其它因素关闭了语音
    protected boolean isSdkPlayVoice;
    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common_system;
    }
    /**
     * Created with the instance and added to mEditTv in bindView.
     */
    private TextWatcher mEditTextWatcher = new EditTextWatcher(this);

    @Override
    public void bindView(View view) {
        // One listener serves all three buttons and captures isSdkPlayVoice as it is at bind time,
        // so setSdkPlayVoice must come before the view is created.
        final CommonSystemDialogButtonListener touchListener = new CommonSystemDialogButtonListener(this, true, isSdkPlayVoice);

        mTitleTv = view.findViewById(R.id.dialog_common_system_title);
        mContentTv = view.findViewById(R.id.dialog_common_system_content);
        mEditTv = view.findViewById(R.id.dialog_common_system_edit);
        mEditTv.addTextChangedListener(mEditTextWatcher);

        mPositiveBtn = view.findViewById(R.id.dialog_common_system_positive_btn);
        mPositiveBtn.setOnTouchListener(touchListener);

        mNegativeBtn = view.findViewById(R.id.dialog_common_system_negative_btn);
        mNegativeBtn.setOnTouchListener(touchListener);

        mCancelBtn = view.findViewById(R.id.dialog_common_system_cancel_btn);
        mCancelBtn.setOnTouchListener(touchListener);

        mInsertImg = view.findViewById(R.id.dialog_common_system_insert_image);
    }

    @Override
    public void setView() {
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitleStr);
        }

        if (!TextUtils.isEmpty(mContentStr)) {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mContentStr);
            // Content without a title loses its background and its vertical padding, so the
            // message stands alone.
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
        }
        if (!TextUtils.isEmpty(mNegativeStr)) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(mNegativeStr);
        }

        if (!TextUtils.isEmpty(mCancelStr)) {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setText(mCancelStr);
        }

        // 0 means no image.
        if (mInsertImgRes != 0) {
            mInsertImg.setVisibility(View.VISIBLE);
            mInsertImg.setImageResource(mInsertImgRes);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected float getDimAmount() {
        return mDimAmount;
    }

    /**
     * Returns this so the call can be chained.
     */
    public CommonSystemDialog setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    public void setTitleStr(String titleStr) {
        mTitleStr = titleStr;
    }

    public void setContentStr(String contentStr) {
        mContentStr = contentStr;
    }

    public void setEditStr(String editStr) {
        mEditStr = editStr;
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
        mInsertImgRes = insertImgRes;
    }

    public void setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
    }

    public  void setSdkPlayVoice(boolean sdkPlayVoice) {
        isSdkPlayVoice = sdkPlayVoice;
    }
    public String getEditText() {

        // Trims surrounding whitespace; requires bindView to have run, since mEditTv is only
        // assigned there.
        return mEditTv.getText().toString().trim();
    }

    public boolean getIsEditStr() {
        // True only when a preset edit string exists and the trimmed input differs from it: with
        // mEditStr "Tom", the input "Tom " gives false and "Tim" gives true.
        return !TextUtils.isEmpty(mEditStr) && !mEditStr.equals(getEditText());
    }

    /**
     * Both callbacks do nothing by default, so callers override only the ones they need.
     */
    public static abstract class ButtonClickListener {
        public void onPositiveClick(CommonSystemDialog dialog) {

        }

        public void onNegativeClick(CommonSystemDialog dialog) {

        }
    }

    public static class Builder {

        String titleStr;
        String contentStr;
        String positiveStr;
        String negativeStr;
        int insertImgRes;
        int width;
        int height;
        ButtonClickListener listener;
        /**
         * Matches the dialog's own default dim of 0.7.
         */
        float dimAmount = 0.7f;
        boolean sdkPlayVoice;
        private boolean interceptBack;

        public Builder withContent(String content) {
            this.contentStr = content;
            return this;
        }

        public Builder withPositiveText(String positiveText) {
            this.positiveStr = positiveText;
            return this;
        }

        public Builder withWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder withHeight(int height) {
            this.height = height;
            return this;
        }


        /**
         * Copies every builder field into a new dialog. Unset fields pass their defaults, so width
         * and height become 0 unless withWidth and withHeight were called, and these replace
         * BaseDialog's own defaults. The listener is set only when it is non-null.
         */
        public CommonSystemDialog build() {
            CommonSystemDialog dialog = new CommonSystemDialog();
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
            if (listener != null) {
                dialog.setOnButtonClickListener(listener);
            }
            return dialog;
        }
    }
}
