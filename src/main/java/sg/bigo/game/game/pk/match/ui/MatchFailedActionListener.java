/*
 * Maps the four buttons of the match-failed dialog onto the fragment. Positive finishes the game
 * and negative starts a new match. Dismiss and leave are forwarded to the host activity when it
 * implements PkMatchExitListener, and otherwise do nothing.
 */
package sg.bigo.game.game.pk.match.ui;

import android.support.v4.app.FragmentActivity;

import sg.bigo.game.game.pk.match.listener.PkMatchExitListener;

class MatchFailedActionListener implements GameMatchFailedDialog.FailedDialogCallback {
    final GameMatchFragment fragment;

    MatchFailedActionListener(GameMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // exit game
        fragment.finishGame();
    }

    @Override
    public void onDismissClick() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof PkMatchExitListener) {
            ((PkMatchExitListener) activity).onReBackGame();
        }
    }

    @Override
    public void onNegativeClick() {
        fragment.reMatch();
    }

    @Override
    public void onLeaveClick() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof PkMatchExitListener) {
            ((PkMatchExitListener) activity).onExitGameWithoutRoomId();
        }
    }
}
