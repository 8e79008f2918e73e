/*
 * Hands a parsed SVGA animation to the dialog's mAddVitalityLastAnim view and starts it; a parse
 * error is only logged under the dialog's TAG, and the view gets no video.
 */
package sg.bigo.game.shop;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.log.Logger;

/** Plays the lives view's tail animation once it is parsed. */
class DailyRewardSvgaCallback implements SVGAParser.ParseCompletion {
    /**
     * The callback reaches straight into this dialog's animation field, so the dialog owns the
     * view being filled.
     */
    private final DailyRewardDialog dialog;

    DailyRewardSvgaCallback(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        dialog.mAddVitalityLastAnim.setVideoItem(videoItem);
        dialog.mAddVitalityLastAnim.startAnimation();
    }

    @Override
    public void onError() {
        Logger.e(DailyRewardDialog.TAG, "vitality_add_last_anim[onError]");
    }
}
