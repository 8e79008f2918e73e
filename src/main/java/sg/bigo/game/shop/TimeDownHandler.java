package sg.bigo.game.shop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Each second of the lives dialog's countdown: shows the time left and schedules the next tick. */
class TimeDownHandler extends Handler {
    private static final int MSG_TIME_DOWN = 1;

    private final VitalityDialogFragment dialog;

    TimeDownHandler(VitalityDialogFragment dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TIME_DOWN || !(msg.obj instanceof Long)) {
            return;
        }
        long second = (Long) msg.obj;
        dialog.showTimeDownText(second);
        dialog.timeDown(second);
    }
}
