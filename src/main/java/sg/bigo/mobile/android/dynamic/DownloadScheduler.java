/*
 * Keeps one lazily created scheduler that holds a FIFO queue of module download tasks and posts a
 * single reusable TaskRunner through InstallReporter after delayMs, so each run handles one queued
 * task. The static running and delayMs fields are shared with TaskRunner: scheduleNow sets a 100
 * ms delay and raises running, and each TaskRunner run resets the delay to 20 minutes and clears
 * running. Code here touches the queue only while synchronized on the queue itself.
 */
package sg.bigo.mobile.android.dynamic;

import android.os.SystemClock;

import java.util.LinkedList;

import sg.bigo.mobile.android.splitinstall.AppGlobals;
import sg.bigo.mobile.android.splitinstall.DynamicFeatureInstaller;
import sg.bigo.mobile.android.install.AabLogger;
import sg.bigo.mobile.android.install.InstallReporter;

public class DownloadScheduler {

    /**
     * Volatile so a thread that passes the unlocked null check sees a fully built scheduler; the
     * second check inside the lock stops two racing threads from each creating one.
     */
    private static volatile DownloadScheduler instance = null;

    public static DownloadScheduler getInstance() {
        if (instance == null) {
            synchronized (DownloadScheduler.class) {
                if (instance == null) {
                    instance = new DownloadScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Created once and then reused, so cancelTask and scheduleTask always act on the same object
     * that may already be posted.
     */
    private Runnable runnable;
    /**
     * TaskRunner polls and re-offers on this queue directly, and it also serves as the lock for
     * this class.
     */
    LinkedList<DownloadTask> queue = new LinkedList<>();

    /**
     * While true, DownloadTask.execute skips its background, network and Play services checks.
     */
    static volatile boolean running = false;

    // 20 minutes
    static int delayMs = 1200 * 1000;

    private DownloadScheduler() {}

    /**
     * Checks whether a queued task is downloading.
     * A downloading task whose last status is 8 or which has run for 20 minutes is cancelled.
     * @return true when a queued task is downloading.
     */
    final boolean hasActiveDownload() {
        boolean hasAlive = false;
        synchronized (queue) {
            for (DownloadTask task : queue) {
                if (task == null) {
                    continue;
                }
                if (task.getStatus() == 1) {
                    AabLogger.logInfo("Downloading  "
                            + task.moduleName + ", please waiting for a minutes.");
                    // cancel the timeout task which is not be cancel normally.
                    final long elapsed = SystemClock.elapsedRealtime() - task.startTime;
                    // 20 minutes
                    if (task.isInstalled() || elapsed >= 1200000L) {
                        task.cancel();
                    }
                    // Still counts as active even if just cancelled, so the caller holds back a
                    // not-started task for this round.
                    hasAlive = true;
                }
            }
        }
        return hasAlive;
    }

    /**
     * if the previous task is installed, execute the task immediately.
     */
    public void scheduleNow() {
        // Short delay so the next task follows almost at once; the run that follows restores the
        // 20-minute delay.
        delayMs = 100;
        running = true;
        scheduleRunner();
    }

    final void scheduleRunner() {
        synchronized (queue) {
            try {
                AabLogger.logInfo("ready to run task after " + delayMs + " ms.");
                // replace any pending run with a new one after delayMs.
                if (runnable == null) {
                    runnable = new TaskRunner(this);
                }
                InstallReporter.cancelTask(runnable);
                InstallReporter.scheduleTask(runnable, delayMs);
            } catch (Exception e) {
                // On an exception nothing is posted, so the queue waits until something calls
                // scheduleRunner or scheduleNow again.
                AabLogger.logError("runTask() catch an exception.", e);
            }
        }
    }

    final boolean hasPendingTasks() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    public static class DownloadTask {

        private String moduleName;
        DynamicFeatureInstaller request;

        private long startTime;

        /**
         * @return 2 if installed, 1 if downloading, 0 if not started.
         */
        int getStatus() {
            // Availability is tested first, so a request that is both available and pending counts
            // as 2.
            if (request.isAvailable()) {
                return 2;
            } else if (request.isPending()) {
                return 1;
            } else {
                return 0;
            }
        }

        boolean isInstalled() {
            return request.getLastStatus() == 8;
        }

        void cancel() {
            request.cancel();
        }

        void execute() {
            try {
                // Checks apply only to the regular run; after scheduleNow they are skipped here,
                // and DynamicModuleManager.startInstall repeats them and reports failure codes
                // through the request's callback.
                if (!running && (AppGlobals.isBackground()
                        || !InstallReporter.isNetworkConnected(AppGlobals.getAppContext())
                        || InstallReporter.checkPlayServices(AppGlobals.getAppContext()) != 0)) {
                    return;
                }
                AabLogger.logInfo("run the task: " + moduleName);
                DynamicModuleManager.getInstance().startInstall(request);
                // Set after startInstall returns, which also happens when startInstall returned
                // early or caught an exception.
                startTime = SystemClock.elapsedRealtime();
            } catch (Exception e) {
                AabLogger.logError("run() catch an exception.", e);
            }
        }
    }
}
