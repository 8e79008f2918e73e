/*
 * Broadcast receiver that, for any intent it receives, asks the manager for a non-forced upload
 * through checkAndUpload(false).
 */
package sg.bigo.game.stat.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver {
    final ClientInfoStatManager manager;

    LoginSuccessReceiver(ClientInfoStatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.checkAndUpload(false);
    }
}
