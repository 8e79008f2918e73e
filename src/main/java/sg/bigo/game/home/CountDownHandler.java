/*
 * Drives the chest countdown one second at a time on the looper it is given. Each message of kind
 * 1 carries the seconds left, which the handler lowers by one and either posts again through the
 * component or, at zero or below, ends through resetCountDown.
 */
package sg.bigo.game.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;

class CountDownHandler extends Handler {

    final ChestComponent component;

    CountDownHandler(ChestComponent component, Looper looper) {
        super(looper);
        this.component = component;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            int countDown = msg.getData().getInt("key_count_down") - 1;
            Logger.verbose("countDown", StringFormatter.format("leftTimeS=%d", new Object[]{countDown}));
            if (countDown <= 0) {
                component.resetCountDown();
            } else {
                component.sendCountDownTick(countDown);
            }
        }
    }
}
