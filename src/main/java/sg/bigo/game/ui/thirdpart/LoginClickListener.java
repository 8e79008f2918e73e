/*
 * Turns a touch on the login button into a login attempt, consulting the owner's optional guard
 * first and the ActionTracker gate second.
 */
package sg.bigo.game.ui.thirdpart;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.ActionTracker;

class LoginClickListener extends ButtonTouchListener {

    final CommonThirdPartLoginButton owner;

    LoginClickListener(CommonThirdPartLoginButton button, boolean useDebounce) {
        super(useDebounce);
        owner = button;
    }

    @Override
    public void onClick(View v) {
        // A guard returning true intercepts the click, and a null guard never blocks it.
        if (owner.guard != null) {
            boolean needIntercept = owner.guard.canLogin();
            if (needIntercept) {
                return;
            }
        }

        if (ActionTracker.isEnabled(owner.stateCode)) {
            owner.processFbLogin();
        }
    }
}
