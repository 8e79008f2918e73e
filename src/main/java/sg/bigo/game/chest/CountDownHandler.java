/*
 * Drives the chest countdown one tick per message. A message with what 1 carries the current
 * seconds under "key_count_down". The handler subtracts one and passes the result to the dialog.
 */
package sg.bigo.game.chest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;

class CountDownHandler extends Handler {
   final ChestDialog dialog;

    CountDownHandler(ChestDialog dlg, Looper looper) {
        super(looper);
        this.dialog = dlg;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if( msg.what == 1) {
            // A message carrying 1 yields 0, which goes to timeDownFinished. A message carrying 5
            // yields 4, which goes to timeDown. Messages with any other what are ignored.
            int leftSeconds = msg.getData().getInt("key_count_down") - 1;
            Logger.info("countDown", StringFormatter.format("leftTimeS=%d",leftSeconds));
            if(leftSeconds <= 0) {
                dialog.timeDownFinished();
            } else {
                dialog.timeDown(leftSeconds);
            }
        }
    }
};
