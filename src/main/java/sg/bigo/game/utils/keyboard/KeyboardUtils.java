/*
 * Hides and shows the soft keyboard through InputMethodManager. Hiding is immediate. Showing first
 * makes the view focusable, then posts focus, the soft input mode and the show request to the
 * view's message queue. Those steps therefore run after the current UI-thread work rather than
 * inside the caller's call.
 */
package sg.bigo.game.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Flags 0 requests an unconditional hide for the window the view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, View view, int mode) {
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Window window = activity.getWindow();
        if (imm == null || window == null) {
            return;
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Posting defers requestFocus and showSoftInput until after the current message, so they
        // happen outside the caller's stack.
        view.post(() -> {
            showKeyboardNow(view, window, mode, imm);
        });
    }

    private static void showKeyboardNow(View view, Window window, int mode,
                                        InputMethodManager imm) {
        view.requestFocus();
        window.setSoftInputMode(mode);
        // SHOW_IMPLICIT marks the request as implicit rather than a forced show.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
