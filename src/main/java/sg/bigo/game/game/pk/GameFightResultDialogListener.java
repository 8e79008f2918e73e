/*
 * Handles the fight result dialog's buttons. Replay finishes the activity, menu restarts the game,
 * and cancel asks the activity to exit and wait for the server.
 */
package sg.bigo.game.game.pk;

import android.view.View;

import sg.bigo.game.game.dialog.GameFightResultDialog;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;

class GameFightResultDialogListener extends GameFightResultDialog.StatusListener {

    final GameFightActivity activity;

    GameFightResultDialogListener(GameFightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(View view) {
        // When the long connection is down, the activity is finished first and the exit request is
        // still made afterwards.
        if (!LinkdStateMonitor.isConnected()) {
            activity.finishActivity();
        }
        activity.exitGameWaitServerBack();
    }

    @Override
    public void onMenuClick(View view) {
        activity.restartGame();
    }

    @Override
    public void onReplayClick(View view) {
        activity.finishActivity();
    }
}
