/*
 * Coordinates boot measurement. start installs the log printer on the calling thread's looper and
 * registers the activity lifecycle callbacks, unless boot is already complete or monitoring is
 * disabled. The callbacks pick the target page; attachDrawListeners then stamps t0, and t1 is
 * recorded at the first pre-draw and t2 when a 1x1 tag view first draws. State lives in a mutable
 * BootStat that the listeners write directly, and reportAndReset finalizes it, reports it and
 * swaps in a fresh one.
 */
package sg.bigo.performance.monitor.boot;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.performance.PerformanceConfig;
import sg.bigo.performance.base.BaseMonitor;
import sg.bigo.performance.report.Reporter;
import sg.bigo.performance.util.AppLifecycleCallbacks;
import sg.bigo.performance.util.CommonUtils;

/**
 * 启动监控的总控类。
 * 实际启动事件为ActivityThread-mH的100（Android 9及以上为159）。
 * 在这个类里处理事件之间的转接。存根在BootStat中
 */

public class BootMonitor extends BaseMonitor {

    // 启动来源的监听器
    private static List<BootSourceListener> sSourceListeners = new ArrayList<>();
    /**
     * Static, so the source is detected at most once per process; BootLogPrinter sets it.
     */
    static boolean sSourceDetected = false;
    // 启动的相关信息
    BootStat stat = new BootStat();
    private final long startTime;
    private AppLifecycleCallbacks callbacks = new ActivityBootCallbacks(this);

    /**
     * Shared by the callbacks and BootEndListener; once true, the draw listener no longer reports.
     */
    volatile boolean ended = false;
    final List<ActivityCounter> activityCounters;

    public BootMonitor(long startTime, List<ActivityCounter> activityCounters) {
        this.startTime = startTime;
        this.activityCounters = activityCounters;
    }

    static void notifyBootSource(int source) {
        for (BootSourceListener listener : sSourceListeners) {
            listener.onBootSource(source);
        }
    }

    @Override
    public boolean start(Context context) {
        if (BootStat.sBootCompleted) {
            return false;
        }
        if (PerformanceConfig.enabled) {
            Looper.myLooper().setMessageLogging(new BootLogPrinter(this));
            CommonUtils.registerLifecycleCallbacks(callbacks);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stop() {
    }

    /**
     * 记录目标页面的创建时间，并在页面中添加Draw监听器
     */
    void attachDrawListeners(Activity activity) {
        stat.t0 = SystemClock.elapsedRealtime();
        stat.endPoint = activity.getClass().getSimpleName();
        View decorView = activity.getWindow().getDecorView();
        // Only a FrameLayout decor view can hold the tag view, so other decor types get no draw
        // listeners.
        if (decorView instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) decorView;
            layout.getViewTreeObserver().addOnPreDrawListener(new PreDrawTimeListener(this, layout));
            BootTagView tagView = new BootTagView(activity);
            tagView.setLastDrawListener(new BootEndListener(this));
            // The 1x1 view sits in the bottom-right corner, and its dispatchDraw runs within a
            // draw pass of the decor view.
            layout.addView(tagView, new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM | Gravity.RIGHT));
        }
    }

    /**
     * 上报，并重置启动状态
     */
    final void reportAndReset() {
        stat.appStartTime = startTime;
        stat.end();
        Reporter.report(5, stat);
        // Clears the static cold-boot flag, so any later report from this process records a
        // non-cold boot.
        BootStat.sIsColdBoot = false;
        stat = new BootStat();
    }

    public interface BootSourceListener {
        void onBootSource(int bootSource);
    }
}
