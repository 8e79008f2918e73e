/*
 * Holds one boot measurement along with the static flags shared across measurements. Listeners
 * write absolute elapsedRealtime stamps and append page and message traces. end turns the stamps
 * into offsets from the process start on a cold boot, or from t0 otherwise; it also reads and
 * clears the persisted first-start flag and snapshots the traces. toMap flattens the result for
 * reporting and adds the main thread's state and stack when boot failed. createFailStat builds a
 * smaller failure record that has no measurement.
 */
package sg.bigo.performance.monitor.boot;

import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import sg.bigo.performance.base.MonitorEvent;
import sg.bigo.performance.monitor.block.BlockStat;
import sg.bigo.performance.util.CommonUtils;

/**
 * 启动耗时的辅助判定处理
 */
public class BootStat extends MonitorEvent{

    public static final int END_TYPE_NORMAL = 1;
    public static final int END_TYPE_TIMEOUT = 2;
    public static final int END_TYPE_JAVA_CRASH = 3;
    public static final int END_TYPE_NATIVE_CRASH = 4;
    public static final int END_TYPE_ANR = 5;
    public static final int END_TYPE_KILL = 6;
    public static final int END_TYPE_SERVICE_BIND_FAILED = 7;
    public static final int END_TYPE_ENTER_BACKGROUND = 8;

    public static final String IS_FIRST_START = "is_first_start";

    public long processStart;
    // 目标activity-created时间
    public long t0;
    // 第一次PreDraw作为首个画面渲染时间
    public long t1;
    // 目标页面最后一次绘制或进入后台的时间
    public long t2;
    public String endPoint;
    public boolean isColdBoot = false;
    public boolean isFirstBoot = true;
    public int endType;

    public String layout = "";
    public StringBuilder messageStat = new StringBuilder(512);
    public StringBuilder activityStat = new StringBuilder(64);

    public String message;
    public String activities;

    /**
     * Zero means no page event yet; the first appendPage sets it, so each page entry carries
     * milliseconds since the first event.
     */
    private long pageStartTime = 0;

    public long appStartTime;

    public String firstActivity;

    /**
     * Read from lifecycle and looper callbacks and reset by the monitor after each report.
     */
    public static volatile boolean sIsColdBoot = true;
    public static volatile boolean sBootCompleted = false;

    public void appendMessage (String text) {
        messageStat.append(text).append(";");
    }

    public void appendPage(String simpleName, String stage) {
        // 记录第一次页面事件时间
        if (pageStartTime == 0) {
            pageStartTime = SystemClock.elapsedRealtime();
        }
        // Entry format is name,offset,stage. Example: MainActivity created 0 ms and resumed 120 ms
        // after the first event gives "MainActivity,0,c;MainActivity,120,r;".
        activityStat.append(simpleName).append(",")
                .append(SystemClock.elapsedRealtime() - pageStartTime).append(",")
                .append(stage).append(";");
    }

    public void end() {
        // A cold boot measures from the app start time; otherwise t0 is the base and becomes 0.
        // Example: appStartTime 1000, t0 1800, t1 1900 and t2 2300 give 800, 900 and 1300 on a
        // cold boot. A stamp that was never set stays 0 and so turns negative.
        processStart = sIsColdBoot ? appStartTime : t0;
        t0 -= processStart;
        t1 -= processStart;
        t2 -= processStart;
        isColdBoot = sIsColdBoot;
        // Read and then cleared, so after the first end or createFailStat call every later one
        // reports false.
        isFirstBoot = CommonUtils.getBoolean("is_first_start", true);
        if (isFirstBoot) {
            CommonUtils.putBoolean("is_first_start", false);
        }
        message = messageStat.toString();
        // Builders are emptied after copying so the snapshot strings alone hold the traces.
        messageStat.setLength(0);
        activities = activityStat.toString();
        activityStat.setLength(0);
    }

    public static Map<String, String> createFailStat(int endType) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("status", "fail");
        map.put("boot_end_type", String.valueOf(endType));
        boolean isFirstBoot = CommonUtils.getBoolean("is_first_start", true);
        if (isFirstBoot) {
            CommonUtils.putBoolean("is_first_start", false);
        }
        map.put("boot_is_first", Boolean.toString(isFirstBoot));
        map.put("boot_cold_boot", Boolean.toString(sIsColdBoot));
        return map;
    }

    public Map<String,String> toMap() {
        Map<String,String> map = new LinkedHashMap<>();
        map.put("boot_process_start", Long.toString(processStart));
        map.put("boot_t0", Long.toString(t0));
        map.put("boot_t1", Long.toString(t1));
        map.put("boot_t2", Long.toString(t2));
        map.put("boot_endpoint", endPoint);
        map.put("boot_cold_boot", Boolean.toString(isColdBoot));
        map.put("boot_is_first", Boolean.toString(isFirstBoot));
        map.put("boot_end_type", String.valueOf(endType));
        map.put("message", message);
        map.put("pages", activities);
        // Timeout and background ends count as failures. The main thread's state and stack at
        // report time are attached, and is_bg is true when no activity was ever created.
        if (endType == END_TYPE_TIMEOUT || endType == END_TYPE_ENTER_BACKGROUND) {
            map.put("status", "fail");
            Thread mainThread = Looper.getMainLooper().getThread();
            map.put("thread_state", mainThread.getState().name());
            StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
            map.put("block_stack", BlockStat.getStackTrace(stackTraceElements));
            map.put("block_tag", BlockStat.getHashTag(stackTraceElements));
            map.put("is_bg", String.valueOf(firstActivity == null));
        } else {
            map.put("status", "suc");
        }
        return map;
    }

    @Override
    protected String getTitle() {
        return "Boot";
    }
}
