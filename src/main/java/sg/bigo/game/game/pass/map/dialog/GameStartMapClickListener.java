/*
 * Routes clicks inside GameStartMapDialog. The play area passes the view back to the dialog. The
 * close icon first reports a level event with the dialog's current level, then starts the dialog's
 * exit animation.
 */
package sg.bigo.game.game.pass.map.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GameStartMapClickListener extends ButtonTouchListener {

    final GameStartMapDialog dialog;

    GameStartMapClickListener(final GameStartMapDialog dialog, boolean enableScale) {
        super(enableScale);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Clicks from any other view id match neither branch and do nothing.
        int id = v.getId();
        if (id == R.id.cl_play_game) {
            dialog.onPlayGameClick(v);
        } else if (id == R.id.iv_close) {
            MapLevelStatisticHelper.reportLevelEvent("3", dialog.mLevel);
            dialog.exitAnimation();
        }
    }
}
