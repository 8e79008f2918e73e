/*
 * Receives the parsed header SVGA, turns on anti-aliasing and hands it to the dialog's
 * receive-reward animation. Parse errors are only logged.
 */
package sg.bigo.game.game.dialog;

import android.util.Log;

import com.opensource.svgaplayer.SVGAVideoEntity;

class HeaderAnimCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final GameFightResultDialog dialog;

    HeaderAnimCallback(GameFightResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // When the dialog no longer has an activity, the parsed item is dropped and nothing plays.
        if (dialog.getActivity() == null) {
            return;
        }
        videoItem.setAntiAlias(true);
        //播放金币来袭动画
        dialog.showReceiveRewardAnim(videoItem);
    }

    @Override
    public void onError() {
        Log.e("GameFightResultDialog", "startHeaderAnim[onError]");
    }
}
