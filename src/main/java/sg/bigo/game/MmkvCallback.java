/*
 * Routes MMKV's callbacks into Logger under the one tag MMKV. Log lines keep their source file,
 * line and function as a prefix. Events, failures and waits each become one line carrying the
 * shared name or tag and the operation code.
 */
package sg.bigo.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVPrefsHandler;

import sg.bigo.log.Logger;

/**
 * Takes MMKV's log lines and its import and lock-wait reports into the app log. Debug lines are
 * kept only in debuggable builds.
 */
public class MmkvCallback implements MMKVPrefsHandler {
    private static final String TAG = "MMKV";

    private final boolean debuggable;

    public MmkvCallback(Context context) {
        // Read once at construction from the ApplicationInfo flags bit, so the debug filter stays
        // fixed for this object's life.
        this.debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        String msg = "<" + file + ":" + line + "::" + function + "> " + message;
        switch (level) {
            case LevelDebug:
                if (debuggable) {
                    Logger.debug(TAG, msg);
                }
                break;
            case LevelInfo:
                Logger.info(TAG, msg);
                break;
            case LevelWarning:
                Logger.warn(TAG, msg);
                break;
            case LevelError:
                Logger.error(TAG, msg);
                break;
            // Any level not listed above is dropped without a log line.
            default:
                break;
        }
    }

    @Override
    public void onEvent(String tag, int op, String event) {
        Logger.info(TAG, tag + " op=" + op + " " + event);
    }

    @Override
    public void onFailure(String sharedName, String event, int operation) {
        // Failures are logged as warnings, while events and waits go out at info.
        Logger.warn(TAG, sharedName + " op=" + operation + " " + event);
    }

    @Override
    public void onWait(String sharedName, int event, int operation) {
        Logger.info(TAG, sharedName + " op=" + operation + " " + event);
    }

    /**
     * MMKV's own logs go through mmkvLog(MMKVLogLevel, ...) rather than android.util.Log.
     */
    @Override
    public boolean wantLogRedirecting() {
        return true;
    }
}
