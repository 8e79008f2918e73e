/*
 * Receives the parsed chest animation, plays it in the dialog's SVGA view and starts the sound and
 * coin-text timing that match the result.
 */
package sg.bigo.game.chest;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.game.sound.SoundManager;
import sg.bigo.log.Logger;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final ChestDialog dialog;
    final int gold;
    final boolean noGold;

    SvgaLoadCallback(ChestDialog dialog, int gold, boolean noGold) {
        this.dialog = dialog;
        this.gold = gold;
        this.noGold = noGold;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {

        // The view is made visible before the video is set and started, and startAddTvAnimation
        // runs alongside playback with the same gold value.
        dialog.mSvgaImageView.setVisibility(View.VISIBLE);

        videoItem.setAntiAlias(true);
        dialog.mSvgaImageView.setVideoItem(videoItem);
        dialog.mSvgaImageView.startAnimation();

        dialog.startAddTvAnimation(gold);

        // The sound follows the asset choice: the empty sound when gold was 0, the full one
        // otherwise.
        if (noGold) {
            SoundManager.getInstance().play("chest_no.aac");
        } else {
            SoundManager.getInstance().play("chest_have.aac");
        }

    }

    @Override
    public void onError() {
        // A failed parse is only logged as a warning under the dialog's tag.
        Logger.w("ChestDialog", "startAnim[onError]");
    }
}
