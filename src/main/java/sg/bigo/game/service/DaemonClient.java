/*
 * Shared state for the daemon link: daemon holds the proxy that DaemonConnection fills in, and
 * bindIfNeeded schedules a DaemonBindTask on the UI thread.
 */
package sg.bigo.game.service;

import android.content.ServiceConnection;
import android.os.Build;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.entframework.daemon.IDaemonService;

public class DaemonClient {
    IDaemonService daemon;
    ServiceConnection connection = new DaemonConnection(this);

    // only binds on API 21 and 22
    public void bindIfNeeded() {
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            // Each call posts its own bind, run 5000 ms later.
            UiThreadUtils.postDelayed(new DaemonBindTask(this), 5000);
        }
    }

}
