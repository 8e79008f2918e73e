/*
 * Handles the pause icon: a click on the view with id iv_pause calls onShow on the owning
 * GameControlComponent, and clicks on any other view are ignored. The withEffect flag is passed
 * unchanged to ButtonTouchListener.
 */
package sg.bigo.game.game.pass;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class PauseClickListener extends ButtonTouchListener {
    final GameControlComponent component;

    PauseClickListener(GameControlComponent gameControlComponent, boolean withEffect) {
        super(withEffect);
        this.component = gameControlComponent;
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_pause) {
            this.component.onShow();
        }
    }
}
