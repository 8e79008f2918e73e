/*
 * Shows a feedback form with a content field and an email field, checks the input and hands it to
 * a FeedbackPresenter, which answers through the FeedbackContract.View methods. The success and
 * button-state callbacks run their UI work through UiThreadUtils. Send and exit touches go to a
 * FeedbackClickListener built with this dialog, and the IME send action on the email field takes
 * the same sendFeedback path. A KeyboardWatcher is started in setContentView and stopped in
 * onDestroyView. While the keyboard is open it moves the dialog window up, then restores the
 * window's original y.
 */
package sg.bigo.game.settings.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import sg.bigo.common.DisplayUtils;
import sg.bigo.common.NetworkUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.common.UiThreadUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.settings.R;
import sg.bigo.game.ui.common.OperationResultDialog;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.keyboard.KeyboardWatcher;
import sg.bigo.game.ui.feedback.FeedbackContract;
import sg.bigo.game.ui.feedback.FeedbackPresenter;
import sg.bigo.game.widget.CommonDialog;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.utils.keyboard.KeyboardUtils;

public class FeedbackDialog extends CommonDialog<FeedbackPresenter> implements View.OnClickListener,
															  TextView.OnEditorActionListener, KeyboardWatcher.OnKeyboardListener,
															  FeedbackContract.View {

	/**
	 * Fixed size in pixels from 307 dp, returned by getWidth.
	 */
	private static final int DIALOG_HEIGHT = DisplayUtils.dpToPx(307.0F);
	EditText mEmail;
	private EditText mContentEt;
	private TextView mSendButton;
	/**
	 * Window y recorded on the first keyboard opening; -1 means not yet recorded, and
	 * onKeyboardClosed writes it back.
	 */
	private int           mOriginWindowY   = -1;
	/**
	 * Upward shift used while the keyboard is open: 100 dp doubled, so 200 dp in pixels.
	 */
	private int           mDialogOffset    = DisplayUtils.dpToPx(100.0F) * 2;
	/**
	 * Shared by the send and exit buttons so their touches route back to sendFeedback and dismiss.
	 */
	ButtonTouchListener onButtonClickListener = new FeedbackClickListener(this, true);
	private OperationResultDialog mOperationTipsDialog;
	private KeyboardWatcher mKeyboardWatcher;

	public FeedbackDialog() {
	}

	final void sendFeedback() {
		// Both fields are trimmed, so content made only of spaces counts as empty and shows the
		// empty-content toast.
		String content = mContentEt.getText().toString().trim();
		String sEmail = mEmail.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showWithDuration(ResourceHelper.getString(R.string.feeback_empty_content_tips), 0);
			return;
		}
		// checkAvailable is given the no-network text; when it returns false nothing is submitted.
		if (!NetworkUtils.checkAvailable(ResourceHelper.getString(sg.bigo.game.R.string.nonetwork))) {
			return;
		}
		// Only the content is required; the email may be an empty string.
		mPresenter.submit(content, sEmail);
	}

	@Override
	protected int getHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWidth() {
		return DIALOG_HEIGHT;
	}

	@Override
	public void bindView(View view) {
		super.bindView(view);
		mEmail = ( EditText ) view.findViewById(R.id.dialog_feedback_email);
		// Input filters cap the email at 100 characters and the content at 1000.
		mEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		mEmail.setOnEditorActionListener(this);

		mContentEt = ( EditText ) view.findViewById(R.id.dialog_feedback_content);
		mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

		mSendButton = ( TextView ) view.findViewById(R.id.dialog_feedback_send);
		// Set as a touch listener, so the button's behavior comes from ButtonTouchListener rather
		// than a click listener.
		mSendButton.setOnTouchListener(onButtonClickListener);

		mExitBtn = view.findViewById(sg.bigo.game.R.id.dialog_exit);
		mExitBtn.setOnTouchListener(onButtonClickListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Opens the keyboard on the content field once the view exists, which in turn drives
		// onKeyboardOpened.
		KeyboardUtils.showKeyboard(getActivity(), mContentEt, 18);
	}

	@Override
	public void setContentView(ViewGroup container) {
		View view =
			ResourceHelper.inflate(getActivity(), R.layout.dialog_feedback, container, false);
		container.addView(view);
		// The watcher drives onKeyboardOpened and onKeyboardClosed below, until the view is gone.
		mKeyboardWatcher = new KeyboardWatcher(getActivity()).setListener(this);
		mKeyboardWatcher.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mKeyboardWatcher != null) {
			mKeyboardWatcher.stop();
		}
	}

	@Override
	public void initPresenter() {
		mPresenter = new FeedbackPresenter(this);
	}

	@Override
	public void initDialog(Dialog dialog) {
		super.initDialog(dialog);
		// The window pans rather than resizes and starts with the keyboard hidden; onViewCreated
		// then opens the keyboard itself.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
												| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void showSendSucceed() {
		UiThreadUtils.runOnUiThread(() -> {
			// The result dialog is shown on the activity's manager before this dialog is
			// dismissed. clearContent re-enables the send button, so a reused instance opens empty
			// and usable.
			showSucceedDialog();
			clearContent();
			dismiss();
			StatReporter.report(12);
		});
	}

	private void showSucceedDialog() {
		if (mOperationTipsDialog == null) {
			mOperationTipsDialog = new OperationResultDialog();
		}
		// Skipped when this dialog is no longer attached to an activity.
		if (getActivity() != null) {
			mOperationTipsDialog.show(getActivity().getSupportFragmentManager());
		}
	}

	@Override
	public void disableSendButton() {
		UiThreadUtils.runOnUiThread(() -> {
			mSendButton.setEnabled(false);
			mSendButton.setBackgroundResource(sg.bigo.game.R.drawable.btn_gray);
		});
	}

	@Override
	public void enableSendButton() {
		UiThreadUtils.runOnUiThread(() -> {
			mSendButton.setEnabled(true);
			mSendButton.setBackgroundResource(sg.bigo.game.R.drawable.btn_red);
		});
	}

	@Override
	public void showSendFailed(String errorMessage) {
		ToastUtils.show(ResourceHelper.getString(sg.bigo.game.R.string.nonetwork));
	}

	private void clearContent() {
		mContentEt.setText("");
		mContentEt.setSelection(0);
		mEmail.setText("");
		mEmail.setSelection(0);
		enableSendButton();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			sendFeedback();
		}
		// Returning false leaves the default IME handling in place after sending.
		return false;
	}

	@Override
	public void onKeyboardOpened(int keyboardSize) {
		if (getDialog() != null && getDialog().getWindow() != null) {
			WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
			// Only the first opening records y, so later openings cannot overwrite it with the
			// shifted value.
			if (mOriginWindowY == -1) {
				mOriginWindowY = lp.y;
			}
			// Already shifted: with a 200 dp offset, an lp.y of -200 dp matches and the window is
			// left as is.
			if (Math.abs(lp.y) == mDialogOffset) {
				return;
			}
			// y is reset to 0 before subtracting, so the result is always -mDialogOffset whatever
			// the original y was.
			lp.y = 0;
			lp.y -= mDialogOffset;
			getDialog().getWindow().setAttributes(lp);
		}
	}

	@Override
	public void onKeyboardClosed() {
		if (getDialog() != null && getDialog().getWindow() != null) {
			WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
			lp.y = mOriginWindowY;
			getDialog().getWindow().setAttributes(lp);
		}
	}
}
