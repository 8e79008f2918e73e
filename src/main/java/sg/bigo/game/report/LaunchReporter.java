/*
 * Sends two launch statistics events. One is a single install or upgrade event, found by comparing
 * the running APK version with the version stored in preferences. The other is a stay-time event
 * with the total time and the foreground time since this class was loaded. The static initializer
 * sets the timing fields, and LaunchLifecycleListener then updates them and posts backgroundTask.
 * Foreground spans are closed only after registerLifecycleListener has added that listener.
 */
package sg.bigo.game.report;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.common.AppInfo;
import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.utils.AppStatusPrefs;
import sg.bigo.log.Logger;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;

/**
 * reporting the launch status
 */

public class LaunchReporter {
    public static long appStartElapsed;
    public static long loginTimeMillis;

    static long foregroundSince;
    /**
     * Sum of closed foreground spans in milliseconds; an open span is added when onEnterBackground
     * closes it or when reportAppStayTime reads it.
     */
    static long foregroundMillis;
    /**
     * Starts false, so the span that begins at class load is not added by reportAppStayTime until
     * the listener reports a foreground entry.
     */
    static boolean inForeground;
    static Runnable backgroundTask;
    static {
        // Durations use the monotonic elapsedRealtime clock, so changes to the wall clock don't
        // affect them; loginTimeMillis is wall-clock time and is sent only as a timestamp.
        appStartElapsed = SystemClock.elapsedRealtime();

        loginTimeMillis = System.currentTimeMillis();

        foregroundSince = SystemClock.elapsedRealtime();
        backgroundTask = LaunchReporter::reportAppStayTime;
    }

    public static boolean listenerRegistered;

    public static void scheduleReports() {
        // Runs off the calling thread because getInstallType reads and writes preferences.
        TaskExecutor.getInstance().execute(TaskType.BACKGROUND, () -> reportNewInstall());
    }

    private static void reportNewInstall() {
        int newInstall = getInstallType();
        // -1 means the version is the same as the last recorded run, so no event is sent.
        if (newInstall == -1) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("new_install", String.valueOf(newInstall));

        BLiveStatisConfig.getInstance().sendEvent("0100001", param);
    }

    public static void reportAppStayTime() {
        // Example: foregroundSince 1000, now 5000 and foregroundMillis 2000 give app_staytime1 =
        // 6000.
        if (inForeground) {
            foregroundMillis += SystemClock.elapsedRealtime() - foregroundSince;
        }

        Map<String, String> param = new HashMap<>();
        // Total time since class load, counting background time as well.
        param.put("app_staytime2", String.valueOf(SystemClock.elapsedRealtime() - appStartElapsed));
        param.put("app_staytime1", String.valueOf(foregroundMillis));

        param.put("login_timestamp", String.valueOf(loginTimeMillis));

        BLiveStatisConfig.getInstance().sendEvent("0100004", param);
    }

    /**
     * @return 0：没有版本记录，1：版本有变化，-1：版本未变，不上报
     */
    private static int getInstallType() {
        String apkVersionName = AppInfo.getVersionName();
        int apkVersionCode = AppInfo.getVersionCode();

        String curVersionName = AppStatusPrefs.getCurVersionName();
        int curVersionCode = AppStatusPrefs.getCurVersionCode();


        int reportNewInstall = -1;

        // The stored version is overwritten before the comparison, which uses the values read
        // above, so a later call sees the current APK and returns -1.
        AppStatusPrefs.setCurVersionName(apkVersionName);
        AppStatusPrefs.setCurVersionCode(apkVersionCode);

        Logger.i("LaunchReporter", "apkVersionName="
                + apkVersionName + ", curVersionName="
                + curVersionName + ", apkVersionCode="
                + apkVersionCode + ", curVersionCode="
                + curVersionCode);


        // A stored name equal to this marker gives 0; curVersionName must be non-null here, or
        // equals throws.
        if (curVersionName.equals("ConfigFileNotExist")) reportNewInstall = 0;
        else {
            // A change in either name or code counts; for example, the same name with code 11
            // against a stored 10 gives 1.
            if (!(apkVersionName.equals(curVersionName) && apkVersionCode == curVersionCode)) {
                // Not equals
                reportNewInstall = 1;
            }
        }

        return reportNewInstall;
    }

    public static void registerLifecycleListener() {
        listenerRegistered = true;
        AppContext.addLifecycleListener(new LaunchLifecycleListener());
    }
}
