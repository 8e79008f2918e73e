package sg.bigo.game.collect.log;

import android.content.Context;

import sg.bigo.game.utils.UserUtil;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.linkd.LinkdConnListener;

/**
 * What log and crash uploads carry: the uid and cookie of the current server connection, kept from
 * the link as it changes, and the time of the last native crash, kept so that the logs around it
 * go with the next upload.
 */
public final class LogCollector implements LinkdConnListener {
    private static final String PREFS = "log_collector";
    private static final String KEY_CRASH_TIME = "last_crash_time";

    private static volatile LogCollector sInstance;

    private volatile int uid;
    private volatile byte[] cookie;

    private LogCollector() {
    }

    public static LogCollector getInstance() {
        LogCollector instance = sInstance;
        if (instance == null) {
            synchronized (LogCollector.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new LogCollector();
                    IpcClient.getInstance().addLinkdConnListener(instance);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /** The uid the link logged in with, else the session's. */
    public int getUid() {
        int linkUid = uid;
        return linkUid != 0 ? linkUid : UserUtil.getCurrentUid();
    }

    /** Empty while the link has given none. */
    public byte[] getCookie() {
        byte[] current = cookie;
        return current != null ? current : new byte[0];
    }

    /** Written at once: the process is about to die. */
    public void recordCrash(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_CRASH_TIME, time).commit();
        Logger.w("LogCollector", "crash recorded at " + time);
    }

    @Override
    public void onLinkdConnStat(int connStat) {
    }

    @Override
    public void onLinkdConnCookieChanged(int uid, byte[] cookie) {
        this.uid = uid;
        this.cookie = cookie;
    }
}
