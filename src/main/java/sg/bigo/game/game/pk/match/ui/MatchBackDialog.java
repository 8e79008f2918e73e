/*
 * A dialog that handles back itself: it ends the game only when the fragment has no back button or
 * that button is enabled, and otherwise ignores the press without dismissing.
 */
package sg.bigo.game.game.pk.match.ui;

import android.content.Context;

import sg.bigo.game.ui.common.ThemedDialog;

class MatchBackDialog extends ThemedDialog {
    final GameMatchFragment fragment;

    MatchBackDialog(GameMatchFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (this.fragment.mBack == null || this.fragment.mBack.isEnabled()) {
            this.fragment.finishGame();
        }
    }
}
