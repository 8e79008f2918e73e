/*
 * Records the page trail of the boot phase into the monitor's current BootStat and decides when
 * boot ends. Page events are appended only while the static BootStat.sBootCompleted flag is false.
 * Each page creation is also fed to the monitor's ActivityCounters; the first counter that reaches
 * its target sets that flag and passes the activity to BootMonitor.attachDrawListeners, so drawing
 * closes the measurement. Going to the background instead closes it at once with the
 * enter-background end type and reports.
 */
package sg.bigo.performance.monitor.boot;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import sg.bigo.performance.util.AppLifecycleCallbacks;

/**
 * 处理Activity的生命周期
 */
class ActivityBootCallbacks extends AppLifecycleCallbacks {

    /**
     * Once any counter has accepted an activity this stays true, so later creations that no
     * counter matches do not stop monitoring.
     */
    boolean matchedAny = false;
    final BootMonitor monitor;
    boolean firstActivitySeen = false;

    ActivityBootCallbacks(BootMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void onPageResumed(Activity activity) {
        if (!BootStat.sBootCompleted) {
            monitor.stat.appendPage(activity.getClass().getSimpleName(), "r");
        }
    }

    @Override
    public void onPageStopped(Activity activity) {
        if (!BootStat.sBootCompleted) {
            monitor.stat.appendPage(activity.getClass().getSimpleName(), "s");
        }
    }

    @Override
    protected void onForeground() {
        if (!BootStat.sBootCompleted) {
            monitor.stat.appendPage("fg", "fg");
        }
    }

    @Override
    protected void onBackground() {
        if (!BootStat.sBootCompleted) {
            // Set first so every later lifecycle callback in this class stops recording.
            BootStat.sBootCompleted = true;
            monitor.stat.appendPage("bg", "bg");
            monitor.stat.t2 = SystemClock.elapsedRealtime();
            monitor.stat.endType = BootStat.END_TYPE_ENTER_BACKGROUND;
            monitor.reportAndReset();
        }
    }

    @Override
    public void onPagePaused(Activity activity) {
        if (!BootStat.sBootCompleted) {
            monitor.stat.appendPage(activity.getClass().getSimpleName(), "p");
        }
    }

    @Override
    protected void onPageStarted(Activity activity) {
        if (!BootStat.sBootCompleted) {
            monitor.stat.appendPage(activity.getClass().getSimpleName(), "st");
        }
    }

    @Override
    protected void onAllPagesDestroyed() {
        // Marking the monitor ended stops a pending BootEndListener from reporting.
        monitor.ended = true;
    }

    @Override
    protected void onPageCreated(Activity activity, Bundle savedInstanceState) {
        if (BootStat.sBootCompleted) {
            // 启动已结束，不再记录
            return;
        }
        monitor.stat.appendPage(activity.getClass().getSimpleName(), "c");
        if (!firstActivitySeen) {
            firstActivitySeen = true;
            monitor.stat.firstActivity = activity.getClass().getSimpleName();
        }
        for (ActivityCounter counter : monitor.activityCounters) {
            // Each counter sees the class in turn until one reaches its target, and the return
            // skips the rest. Example: a counter for a splash activity with target 1 is reached on
            // the first matching creation.
            matchedAny = matchedAny | counter.matchActivity(activity.getClass());
            if (counter.isTargetReached()) {
                BootStat.sBootCompleted = true;
                monitor.attachDrawListeners(activity);
                return;
            }
        }
        // Reached when no counter has ever matched, e.g. the first created activity is no
        // counter's target or the counter list is empty. The monitor then stops without reporting.
        if (!matchedAny) {
            // 未开始或者匹配不到，停止
            monitor.ended = true;
            BootStat.sBootCompleted = true;
        }
    }
}
