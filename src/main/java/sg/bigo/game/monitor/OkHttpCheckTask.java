/*
 * Delayed check posted by OkHttpTrafficListener that marks HTTP as slow when the shared client's
 * pool has more than one active connection.
 */
package sg.bigo.game.monitor;

import sg.bigo.common.AppContext;
import sg.bigo.framework.service.http.HttpService;
import sg.bigo.log.Logger;

class OkHttpCheckTask implements Runnable {

    final OkHttpTrafficListener listener;

    OkHttpCheckTask(OkHttpTrafficListener l) {
        listener = l;
    }

    @Override
    public void run() {
        // Cleared first so traffic that finishes during this check schedules a new one.
        listener.scheduled = false;
        okhttp3.ConnectionPool pool = sg.bigo.core.service.ServiceLocator.get(HttpService.class).getClient().connectionPool();
        // Active means not idle: 3 pooled with 1 idle gives 2, so slow; 2 pooled with 1 idle gives
        // 1, not slow.
        int activeConnectCount = pool.connectionCount() - pool.idleConnectionCount();
        BusyMonitorCenter.getInstance().setHttpSlow(activeConnectCount > 1);
        if (AppContext.isDebug()) {
            Logger.info("BusyMonitorCenter", "MonitorOkHttp  --> " + (activeConnectCount > 1));
        }
    }
}
