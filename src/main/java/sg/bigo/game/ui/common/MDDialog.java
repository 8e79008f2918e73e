/*
 * Builds an alert, progress or text-input dialog from the options on a Builder, which build()
 * hands to a new fragment by reference. onCreateDialog reads those options when the window is
 * made, taking a direct string before a resource id. Once the dialog shows, it replaces each
 * button's click handling with wire. A tap then calls the listener the builder holds at that
 * moment, and it closes the dialog only when dismissible is set.
 */
package sg.bigo.game.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Material-style alert, progress or input dialog built by {@link Builder}. A text given as a
 * string resource id of 0 is left out. Button taps go to the listener; with dismissible set (the
 * default) the dialog also closes on any button, otherwise the listener closes it.
 */
public class MDDialog extends DialogFragment {
    private static final String TAG = "MDDialog";

    /**
     * This is the Builder that made the dialog, not a copy. Changes to it before the dialog is
     * created, or to its listener at any time, are seen here.
     */
    private Builder mBuilder;
    /**
     * This is set only in the alert style with input on. It stays null for progress dialogs and
     * before onCreateDialog runs.
     */
    private EditText mInputEditText;

    public static Builder newBuilder() {
        return new Builder();
    }

    public EditText getInputEditText() {
        return mInputEditText;
    }

    /** Shows the dialog in a FragmentActivity that is not finishing; other hosts are ignored. */
    public void showWithActivity(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After dismissing, the method still finishes with a default Builder. A valid empty alert
        // is returned, and later reads of mBuilder find no null.
        if (mBuilder == null) {
            // Recreated by the system without its builder: nothing to show.
            mBuilder = new Builder();
            dismissAllowingStateLoss();
        }
        Builder b = mBuilder;
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        CharSequence title = b.text(getActivity(), b.title, b.titleRes);
        if (title != null) {
            alert.setTitle(title);
        }
        CharSequence message = b.text(getActivity(), b.message, b.messageRes);
        // The progress style puts a spinner and the message in one row and adds no buttons, so
        // wire later finds none and returns.
        if (b.style == Builder.STYLE_PROGRESS) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // This is 24 dp in pixels, rounded down: at density 2.0 it is 48 px. It pads the row
            // and separates the spinner from the text.
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ProgressBar(getActivity()));
            if (message != null) {
                TextView text = new TextView(getActivity());
                text.setPadding(pad, 0, 0, 0);
                text.setText(message);
                row.addView(text);
            }
            alert.setView(row);
        } else {
            if (message != null) {
                alert.setMessage(message);
            }
            if (b.input) {
                mInputEditText = new EditText(getActivity());
                // A value of 0 keeps the EditText's default input type.
                if (b.inputType != 0) {
                    mInputEditText.setInputType(b.inputType);
                }
                alert.setView(mInputEditText);
            }
            CharSequence positive = b.text(getActivity(), b.positive, b.positiveRes);
            if (positive != null) {
                // The null listener is replaced in the show listener. Without that, the stock
                // handling would close the dialog on every tap.
                alert.setPositiveButton(positive, null);
            }
            CharSequence negative = b.text(getActivity(), b.negative, b.negativeRes);
            if (negative != null) {
                alert.setNegativeButton(negative, null);
            }
        }
        // Cancelable goes on the fragment, which governs back-key cancelling; the outside-touch
        // flag goes on the dialog created just after.
        setCancelable(b.cancelable);
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        // The buttons are wired once shown, so a tap does not close the dialog unless dismissible.
        dialog.setOnShowListener(d -> {
            wire(dialog.getButton(DialogInterface.BUTTON_POSITIVE), true);
            wire(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), false);
        });
        return dialog;
    }

    /**
     * Replacing the button's click listener drops the dialog's own close-on-click, so a tap runs
     * only the code below. A null button, as for a missing label or the progress style, is
     * skipped.
     */
    private void wire(Button button, boolean positive) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            // The listener is read on each tap, not at wiring time. A null or other listener type
            // gets no call, yet the dialog may still close below.
            ButtonListener listener = mBuilder.listener;
            if (listener instanceof ButtonCallback) {
                if (positive) {
                    ((ButtonCallback) listener).onPositive(this);
                } else {
                    ((ButtonCallback) listener).onNegative(this);
                }
            } else if (listener instanceof DialogCallback) {
                if (positive) {
                    ((DialogCallback) listener).onConfirm(this);
                } else {
                    ((DialogCallback) listener).onCancel(this);
                }
            }
            // isAdded keeps the dismiss from running on a fragment that is no longer attached, for
            // example after the listener itself dismissed it.
            if (mBuilder.dismissible && isAdded()) {
                dismissAllowingStateLoss();
            }
        });
    }

    /** A listener of the dialog's two buttons: a {@link ButtonCallback} or a {@link DialogCallback}. */
    public interface ButtonListener {
    }

    public interface ButtonCallback extends ButtonListener {
        void onPositive(MDDialog dialog);

        void onNegative(MDDialog dialog);
    }

    public interface DialogCallback extends ButtonListener {
        void onConfirm(MDDialog dialog);

        void onCancel(MDDialog dialog);
    }

    /**
     * Options are plain fields read by onCreateDialog and wire. Each text has a string form and a
     * resource-id form, and the string wins: title("Hi") with setTitle(id) shows Hi.
     */
    public static class Builder {
        static final int STYLE_ALERT = 0;
        static final int STYLE_PROGRESS = 1;

        int style = STYLE_ALERT;
        boolean input;
        int inputType;
        String title;
        int titleRes;
        String message;
        int messageRes;
        String positive;
        int positiveRes;
        String negative;
        int negativeRes;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean dismissible = true;
        ButtonListener listener;

        /**
         * Returns null when neither form is set (text null and res 0), and the caller then leaves
         * that title, message or button out.
         */
        CharSequence text(Activity activity, String text, int res) {
            if (text != null) {
                return text;
            }
            return res != 0 ? activity.getString(res) : null;
        }

        public Builder styleAlert() {
            style = STYLE_ALERT;
            return this;
        }

        public Builder styleProgress() {
            style = STYLE_PROGRESS;
            return this;
        }

        public Builder withInput() {
            input = true;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            titleRes = title;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            messageRes = message;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveText(String text) {
            positive = text;
            return this;
        }

        public Builder setPositiveText(@StringRes int text) {
            positiveRes = text;
            return this;
        }

        public Builder negativeText(String text) {
            negative = text;
            return this;
        }

        public Builder setNegativeText(@StringRes int text) {
            negativeRes = text;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        /**
         * This takes only a ButtonCallback, while setListener also takes a DialogCallback. Both
         * set the same field, so the last call wins.
         */
        public Builder callback(ButtonCallback callback) {
            listener = callback;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public MDDialog build() {
            MDDialog dialog = new MDDialog();
            // The builder is kept, not copied. Two builds from one builder give two dialogs that
            // share options and listener.
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
