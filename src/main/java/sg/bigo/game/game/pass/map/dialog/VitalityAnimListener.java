/*
 * Writes the exact target vitality into the dialog's vitality view when the count animation ends,
 * so the display rests on the end value whatever the last frame showed.
 */
package sg.bigo.game.game.pass.map.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class VitalityAnimListener extends AnimatorListenerAdapter {
    final GameStartMapDialog dialog;
    final long vitality;

    VitalityAnimListener(GameStartMapDialog dialog, long vitality) {
        this.dialog = dialog;
        this.vitality = vitality;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.mViewVitalityItem.setVitality(vitality);
    }
}
