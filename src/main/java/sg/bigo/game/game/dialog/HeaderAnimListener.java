package sg.bigo.game.game.dialog;

import android.util.Log;

import com.opensource.svgaplayer.ac;

class HeaderAnimListener implements com.opensource.svgaplayer.f.y {
    final GameFightResultDialog fightDialog;

    HeaderAnimListener(GameFightResultDialog fightResultDialog) {
        this.fightDialog = fightResultDialog;
    }

    @Override
    public void z(ac videoItem) {
        // Skips the reward animation when the dialog is no longer attached, because getActivity()
        // is then null.
        if (this.fightDialog.getActivity() != null) {
            videoItem.z(true);
            this.fightDialog.showReceiveRewardAnim(videoItem);
        }
    }

    @Override
    public void z() {
        Log.e("GameFightResultDialog", "startHeaderAnim[onError]");
    }
}
