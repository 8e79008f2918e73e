/*
 * Receives the parsed SVGA animation: on success it shows the background and asset views and
 * starts the asset playing; on error it only logs, leaving both views as they were.
 */
package sg.bigo.game.shop;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.log.Logger;

/** Plays the coin-added background animation; its steps count the views up (DailyRewardCountListener). */
class DailyRewardHeaderSvgaCallback implements SVGAParser.ParseCompletion {
    private final DailyRewardDialog dialog;

    DailyRewardHeaderSvgaCallback(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        dialog.mSvgaBg.setVisibility(View.VISIBLE);
        dialog.mSvgaAsset.setVisibility(View.VISIBLE);
        // The video item is set first so that startAnimation has something to play.
        dialog.mSvgaAsset.setVideoItem(videoItem);
        dialog.mSvgaAsset.startAnimation();
    }

    @Override
    public void onError() {
        Logger.e(DailyRewardDialog.TAG, "game_coin_add_bg[onError]");
    }
}
