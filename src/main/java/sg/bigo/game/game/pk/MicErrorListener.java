/*
 * Forwards microphone error state from the mic callback to the presenter's view, and drops it
 * while the presenter has no view attached.
 */
package sg.bigo.game.game.pk;

import sg.bigo.live.room.MicStateCallback;

class MicErrorListener extends MicStateCallback {

    final GameFightPresenterImp presenter;

    MicErrorListener(GameFightPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMicError(boolean hasError) {
        if (presenter.view == null) {
            return;
        }
        ((GameFightView) presenter.view).handleShowMicError(hasError);
    }

}
