/*
 * Receives the parsed header SVGA for the fight result dialog and hands it to
 * showReceiveRewardAnim.
 */
package sg.bigo.game.game.dialog;

import android.util.Log;

import com.opensource.svgaplayer.SVGAVideoEntity;

class HeaderAnimListener implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final GameFightResultDialog fightDialog;

    HeaderAnimListener(GameFightResultDialog fightResultDialog) {
        this.fightDialog = fightResultDialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // A null activity means the dialog is no longer attached, so the parsed result is dropped.
        // Parse errors are only logged.
        if (this.fightDialog.getActivity() != null) {
            videoItem.setAntiAlias(true);
            this.fightDialog.showReceiveRewardAnim(videoItem);
        }
    }

    @Override
    public void onError() {
        Log.e("GameFightResultDialog", "startHeaderAnim[onError]");
    }
}
