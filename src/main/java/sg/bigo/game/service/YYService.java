/*
 * Service that is both bound and sticky-started: onBind returns the AppStateProbe from YYGlobals
 * as the binder and counts bindings. Each start forwards its action to YYGlobals.setRegistrationId
 * and queues handleKeepAlive on the service handler, which throttles keep-alive intents and lends
 * a wake lock to the probe's keep-alive handler. An unbind that drops the count to zero or below,
 * or that is flagged FromYYGlobal, calls RoomManager.release and, through UnbindTask, moves the
 * probe to background.
 */
package sg.bigo.game.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.proto.AppStateProbe;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.game.room.RoomManager;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.extra.KeepAliveConstants;
import sg.bigo.svcapi.WakeLockHolder;
import sg.bigo.svcapi.util.HandlerUtils;

public class YYService extends Service {

  /**
   * Elapsed-realtime of the last handled keep-alive; -1 means none yet, so the first request is
   * never throttled.
   */
  private long lastKeepAliveTime = -1;

  /**
   * Current bindings: incremented in onBind and onRebind, decremented in onUnbind.
   */
  private AtomicInteger bindCount = new AtomicInteger();

  private DaemonClient daemonClient = new DaemonClient();

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    Logger.debug("mark",  "#### YYService onTaskRemoved->" + rootIntent);
  }

  @Override public void onCreate() {
    super.onCreate();
    Logger.info("mark",  "[YYService]onCreate");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String cmd = "";
    if (intent != null) {
      cmd = intent.getAction();
    }

    Logger.info("mark",  "[YYService]onStartCommand:" + cmd);

    AppStateProbe appStateProbe = (AppStateProbe) YYGlobals.getYYService();
    HandlerUtils.getServiceHandler().post(new KeepAliveTask(this, intent, appStateProbe));

    YYGlobals.setRegistrationId(cmd);

    // START_STICKY makes the system recreate a killed service and call this again with a null
    // intent.
    return START_STICKY;
  }

  final void handleKeepAlive(Intent intent, AppStateProbe appStateProbe) {
    if (intent == null) {
      return;
    }

    if (!KeepAliveConstants.ACTION_KEEPALIVE.equals(intent.getAction())) {
      return;
    }

    int requestCode = intent.getIntExtra("requestCode", -1);
    long oriTime = intent.getLongExtra("oriTime", 0);

    long timeDiff = -1;
    if (oriTime > 0) {
      timeDiff = SystemClock.elapsedRealtime() - oriTime;
    }

    Logger.debug("yysdk-svc",  "ACTION_KEEPALIVE time="
            + SystemClock.elapsedRealtime()
            + ", requestCode is "
            + requestCode
            + ", timeDiff is "
            + timeDiff);

    // skip keep-alive requests that come too close together
    if (lastKeepAliveTime > 0 && SystemClock.elapsedRealtime() - lastKeepAliveTime <= 20 * 1000) {//20s
      // Example: a request handled at 100000 ms makes one at 115000 (gap 15000 ≤ 20000) drop,
      // while one at 121000 passes. Dropped requests leave lastKeepAliveTime unchanged, so they
      // don't extend the window.
      Logger.debug("yysdk-svc", "ACTION_KEEPALIVE ignored: too soon");
      return;
    }

    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
    String wakeId = "[BigoLiveService@" + SystemClock.elapsedRealtime() + "]";
    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BigoLiveService");
    WakeLockHolder wakelockHolder = new WakeLockHolder(wakeLock, wakeId);
    wakelockHolder.acquire();
    wakelockHolder.setTimeout(10000);

    // On false the lock is released here; on true the holder stays acquired, left with the
    // handler.
    if (!appStateProbe.getKeepAliveHandler().onKeepAlive(wakelockHolder)) {
      wakelockHolder.release();
    }

    // Stamped after the handler returns, so the window counts from the end of the last handled
    // request.
    lastKeepAliveTime = SystemClock.elapsedRealtime();
  }

  @Override
  public IBinder onBind(Intent intent) {
    Logger.debug("mark",  "[YYService]onBind bindCnt is " + bindCount.incrementAndGet());
    AppStateProbe appStateProbe = (AppStateProbe) YYGlobals.getYYService();
    // On API 21 and 22 each bind also schedules a daemon bind.
    daemonClient.bindIfNeeded();
    return appStateProbe;
  }

  @Override public void onRebind(Intent intent) {
    super.onRebind(intent);

    Logger.debug("mark",  "[YYService]onRebind bindCnt is " + bindCount.incrementAndGet());
  }

  @Override public boolean onUnbind(Intent intent) {
    int cnt = bindCount.decrementAndGet();
    // FromYYGlobal=true forces release even while other bindings remain.
    boolean isFromYYGlobal = intent.getBooleanExtra("FromYYGlobal", false);
    Logger.debug("mark",  "[YYService]onUnbind bindCnt is " + cnt + ", from YYGlobal is " + isFromYYGlobal);
    TaskExecutor.getInstance().execute(TaskType.BACKGROUND, new UnbindTask(this, isFromYYGlobal));

    // Room release runs here on the unbind call, before UnbindTask rechecks bindCount on its own
    // thread.
    if (bindCount.get() <= 0 || isFromYYGlobal) {
      RoomManager.release();
    }

    // Returning true makes later binds arrive through onRebind.
    return true;
  }

  final void releaseIfIdle(boolean unbindFromYYGlobal) {
    AppStateProbe appStateProbe = (AppStateProbe) YYGlobals.getYYService();
    // Reads bindCount at run time, not the value seen in onUnbind.
    if (bindCount.get() <= 0 || unbindFromYYGlobal) {
      appStateProbe.setForeground(false);
      appStateProbe.setUiVisible(false);
      appStateProbe.enterBackground();
    }
  }

  @Override
  public void onDestroy() {
    Logger.debug("mark",  "[YYService]onDestroy");
    super.onDestroy();
  }


}
