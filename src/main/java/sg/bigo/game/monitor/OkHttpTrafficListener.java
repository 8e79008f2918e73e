package sg.bigo.game.monitor;

import java.io.IOException;

import okhttp3.o;
import okhttp3.u;

import sg.bigo.common.HandlerUtils;

public final class OkHttpTrafficListener extends o {

    /**
     * Set by scheduleRecheck and cleared by OkHttpCheckTask.run; volatile so each side sees the
     * other's write.
     */
    volatile boolean scheduled = false;

    @Override
    public void y(u call, long byteCount) {
        scheduleRecheck();
    }

    @Override
    public void z(u call, IOException ioe) {
        scheduleRecheck();
    }

    private void scheduleRecheck() {
        // Collapses repeated callbacks into the one pending check while the flag is set.
        if (scheduled) {
            return;
        }
        scheduled = true;
        HandlerUtils.postDelayed(new OkHttpCheckTask(this), 1000L);
    }
}
