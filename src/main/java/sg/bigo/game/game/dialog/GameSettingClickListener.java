/*
 * Toggles sound or vibration when the matching icon in GameSettingDialog is clicked, matching by
 * view reference rather than by id.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;

class GameSettingClickListener extends ButtonTouchListener {
    final GameSettingDialog dialog;

    GameSettingClickListener(GameSettingDialog dialog, boolean soundClickable, boolean vibrateClickable) {
        // The two flags go to ButtonTouchListener's two-argument constructor.
        super(soundClickable, vibrateClickable);
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        if (v == dialog.mSoundIV) {//声音开关
            dialog.switchSound();
        } else if (v == dialog.mVibrationIV) {//振动开关
            dialog.switchVibration();
        }
    }
}
