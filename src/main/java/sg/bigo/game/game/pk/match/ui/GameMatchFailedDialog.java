/*
 * Shows a system dialog explaining why a match attempt failed, choosing its text and buttons from
 * the result code. newInstance stores the code and match type in the fragment arguments, and
 * onCreate reads them back, dismissing if there are none. setView then fills in the content before
 * the base class's setView runs. Code 505 offers OK and No. Code 506 and unknown codes show a
 * single OK. Codes -2 and 508 offer a choice to wait or leave and log a stat event. Button clicks
 * go to listener objects built with this dialog.
 */
package sg.bigo.game.game.pk.match.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pk.match.MatchStatReporter;
import sg.bigo.game.widget.SystemDialog;

public class GameMatchFailedDialog extends SystemDialog {

    private static final String KEY_ERR_CODE = "key_err_code";
    private static final String KEY_MATCH_TYPE = "key_match_type";

    /**
     * Stays 0 when no arguments arrive, which falls to the generic failure message.
     */
    private int resCode;
    private int mMatchType;
    /**
     * Package-private and null until setCallback is called.
     */
    FailedDialogCallback mCallback;

    public static GameMatchFailedDialog newInstance(int resCode, int matchType) {
        Bundle args = new Bundle();
        args.putInt(KEY_ERR_CODE, resCode);
        args.putInt(KEY_MATCH_TYPE, matchType);
        GameMatchFailedDialog fragment = new GameMatchFailedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(FailedDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MatchFailedAlertDialog(this, getActivity(), getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            resCode = args.getInt(KEY_ERR_CODE);
            mMatchType = args.getInt(KEY_MATCH_TYPE);
        } else {
            // Without arguments both fields keep 0, so the dialog is dismissed straight away.
            dismiss();
        }
    }

    @Override
    public void setView() {
        // initView goes first so the content, button labels and click listener are already set
        // when super.setView runs.
        initView();
        super.setView();
    }

    private void initView() {
        // A width of 290 dp is converted to pixels, and the height wraps the content.
        setWidth(DisplayUtils.dpToPx(290.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (resCode) {
            case 505:
                onAlreadyInGame();
                break;
            case 506:
                onCommonError(ResourceHelper.getString(R.string.str_game_match_failed_not_enough_money));
                break;
            // -2 is handled the same as 508, as a timeout with the wait-or-leave choice.
            case -2:
            case 508:
                onTimeout();
                break;
            default:
                onCommonError(ResourceHelper.getString(R.string.str_game_match_failed));
                break;
        }
    }

    private void onAlreadyInGame() {
        setContentStr(ResourceHelper.getString(R.string.str_game_match_failed_already_in_game));
        setPositiveStr(ResourceHelper.getString(sg.bigo.game.R.string.ok));
        setNegativeStr(ResourceHelper.getString(sg.bigo.game.R.string.No));
        setOnButtonClickListener(new AlreadyInGameClickListener(this));
    }

    /**
     * Only a positive label is set here, unlike the other two cases, which also set a negative
     * one.
     */
    private void onCommonError(String errMsg) {
        setContentStr(errMsg);
        setPositiveStr(ResourceHelper.getString(sg.bigo.game.R.string.ok));
        setOnButtonClickListener(new CommonErrorClickListener(this));
    }

    private void onTimeout() {
        setContentStr(ResourceHelper.getString(R.string.str_game_match_failed_timeout));
        setPositiveStr(ResourceHelper.getString(R.string.str_game_match_still_waiting));
        setNegativeStr(ResourceHelper.getString(R.string.str_game_match_confirm_leave));
        setOnButtonClickListener(new TimeoutClickListener(this));

        // Logs action "2", model "0", the match type as source and a stay time of 0.
        MatchStatReporter.reportMatchStay("2", "0", mMatchType, 0);
    }

    /**
     * Four click events a host can receive through mCallback.
     */
    public interface FailedDialogCallback {
        void onPositiveClick();

        void onNegativeClick();

        void onDismissClick();

        void onLeaveClick();
    }
}
