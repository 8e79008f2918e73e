package sg.bigo.game.proto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import sg.bigo.entframework.service.IEventCallback;
import sg.bigo.entframework.service.IYYService;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.log.Logger;
import sg.bigo.sdk.blivestat.IStatisSender;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.svcapi.WakeLockHolder;

/**
 * YYService's binder: holds the app state the bound process reports (shown, visible, in
 * background), persists it, and serves the IPC server the network client joins.
 */
public class AppStateProbe extends IYYService.Stub {
    private static final String TAG = "AppStateProbe";
    private static final String PREFS_NAME = "yy_app_state";
    private static final String KEY_FOREGROUND = "foreground";
    private static final String KEY_UI_VISIBLE = "ui_visible";
    private static final String KEY_FLUSH_TIME = "flush_time";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    /** Login state code last written for this device (e.g. 18 = logged in elsewhere), 0 if none. */
    private static final String KEY_STATIC_STATUS = "static_status";

    private final Context context;
    private final IPCServerHandler ipcServerHandler = new IPCServerHandler();
    private final IPCSeqGenerator ipcSeqGenerator = new IPCSeqGenerator();
    private final KeepAliveHandler keepAliveHandler = new KeepAliveHandler();

    private volatile boolean foreground;
    private volatile boolean uiVisible;
    /** elapsedRealtime when the app last went to background, 0 while it is shown. */
    private volatile long backgroundSince;
    private volatile IEventCallback eventCallback;
    private volatile IStatisSender statisSender;

    public AppStateProbe(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = prefs(this.context);
        foreground = prefs.getBoolean(KEY_FOREGROUND, false);
        uiVisible = prefs.getBoolean(KEY_UI_VISIBLE, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getStaticStatus(Context context) {
        return prefs(context).getInt(KEY_STATIC_STATUS, 0);
    }

    public KeepAliveHandler getKeepAliveHandler() {
        return keepAliveHandler;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        if (foreground) {
            backgroundSince = 0;
        }
    }

    public void setUiVisible(boolean visible) {
        this.uiVisible = visible;
    }

    /** The bound process let go: the state is kept so a restarted service starts from it. */
    public void enterBackground() {
        if (backgroundSince == 0) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
        Logger.i(TAG, "enterBackground foreground=" + foreground + ", uiVisible=" + uiVisible);
        flushEntState();
    }

    //================================================================================
    // Implements IYYService
    //================================================================================

    /** No other service is hosted here yet: every name gives null. */
    @Override
    public IBinder getService(String name) {
        Logger.w(TAG, "no service registered as " + name);
        return null;
    }

    @Override
    public IPCServerHandler getIpcServerHandler() {
        return ipcServerHandler;
    }

    /** The IPC server serves in process only. */
    @Override
    public String getIpcServerLsAddress() {
        return null;
    }

    @Override
    public IPCSeqGenerator getIpcSeqGenerator() {
        return ipcSeqGenerator;
    }

    @Override
    public void setEntFlag(boolean enable) {
        setForeground(enable);
        setUiVisible(enable);
        if (!enable) {
            enterBackground();
        }
    }

    @Override
    public void flushEntState() {
        prefs(context).edit()
                .putBoolean(KEY_FOREGROUND, foreground)
                .putBoolean(KEY_UI_VISIBLE, uiVisible)
                .putLong(KEY_FLUSH_TIME, System.currentTimeMillis())
                .apply();
    }

    @Override
    public long getCachedValue() {
        return prefs(context).getLong(KEY_FLUSH_TIME, 0);
    }

    @Override
    public void setEventCallback(IEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void setStatisSender(IStatisSender sender) {
        statisSender = sender;
    }

    @Override
    public void setSessionId(String sessionId) {
        prefs(context).edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    @Override
    public void setRegistrationId(String registrationId) {
        prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
    }

    /**
     * Handles the keep-alive alarm: while the app is not shown and the link is down, it asks for a
     * reconnect and keeps the wake lock until the result is in.
     */
    public final class KeepAliveHandler {
        /** True when the wake lock is released later by this handler, false when the caller does. */
        public boolean onKeepAlive(WakeLockHolder wakeLock) {
            if (foreground || !LinkdStateMonitor.needReconnect()) {
                return false;
            }
            Logger.i(TAG, "keep-alive: reconnecting, in background for "
                    + (backgroundSince == 0 ? 0 : SystemClock.elapsedRealtime() - backgroundSince) + " ms");
            LinkdStateMonitor.connect(connected -> wakeLock.release());
            return true;
        }
    }
}
