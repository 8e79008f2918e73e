/*
 * Handler callback that takes the place of ActivityThread's main handler callback. Messages with
 * what 134 whose String payload contains either listed text are logged and reported as handled,
 * and so are messages with what 140 on blocked devices. Everything else goes to the earlier
 * callback, or returns false when there was none, so the Handler handles it normally.
 */
package sg.bigo.game.collocation;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import sg.bigo.log.Logger;

class CrashGuardCallback implements Handler.Callback {
    final Handler.Callback delegate;
    final CollocationCompat.ActivityThreadFix module;

    CrashGuardCallback(CollocationCompat.ActivityThreadFix activityThreadFix, Handler.Callback callback) {
        this.module = activityThreadFix;
        this.delegate = callback;
    }

    // Swallows main-handler messages known to crash on some devices, passes the rest on.
    @Override
    public boolean handleMessage(Message message) {
        if (message != null && message.what == 134 && (message.obj instanceof String) && CollocationCompat.messageContainsAny((String) message.obj, new String[]{"Bad notification posted from package", "can't deliver broadcast"})) {
            Logger.e("CrashProtectionModule", "notificationCrash:" + message.obj);
            return true;
        } else if (message == null || message.what != 140 || !this.module.isBlockedDevice()) {
            Handler.Callback callback = this.delegate;
            return callback != null && callback.handleMessage(message);
        } else {
            Logger.e("CrashProtectionModule", "avoid crash on trimMemory: " + Build.MODEL);
            return true;
        }
    }
}
