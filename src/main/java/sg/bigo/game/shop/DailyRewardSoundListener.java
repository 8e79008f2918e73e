/*
 * Plays heart.aac once the animation finishes, and does nothing on its repeats or steps.
 */
package sg.bigo.game.shop;

import com.opensource.svgaplayer.SVGACallback;

import sg.bigo.game.sound.SoundManager;

/** The sound of the lives arriving, when the lives tail animation ends. */
class DailyRewardSoundListener implements SVGACallback {
    private final DailyRewardDialog dialog;

    DailyRewardSoundListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinished() {
        // Skipped when the dialog is no longer attached, so a dismissed dialog plays no sound.
        if (dialog.isAdded()) {
            SoundManager.getInstance().play("heart.aac");
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
