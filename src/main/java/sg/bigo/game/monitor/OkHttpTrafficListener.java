/*
 * OkHttp event listener that, whenever a response body finishes or a call fails, schedules one
 * OkHttpCheckTask a second later.
 */
package sg.bigo.game.monitor;

import java.io.IOException;

import okhttp3.EventListener;
import okhttp3.Call;

import sg.bigo.common.HandlerUtils;

public final class OkHttpTrafficListener extends EventListener {

    volatile boolean scheduled = false;

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        scheduleRecheck();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        scheduleRecheck();
    }

    private void scheduleRecheck() {
        // Coalesces bursts: every event before the pending task runs shares that single check.
        if (scheduled) {
            return;
        }
        scheduled = true;
        HandlerUtils.postDelayed(new OkHttpCheckTask(this), 1000L);
    }
}
