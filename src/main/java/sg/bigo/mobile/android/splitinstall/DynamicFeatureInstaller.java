/*
 * Tracks one dynamic feature module. availability caches whether the module is installed (0
 * unchecked, 1 installed, -1 not), and isAvailable answers from it. The first time the module is
 * found installed, markStarted runs install. onStateUpdate follows Play Core session updates for
 * this module's session: it logs each status, notifies the module's ProgressCallback and reports
 * the status with elapsed time. Its installed status is the only place where availability turns
 * from -1 to 1. Both paths reschedule the DownloadPollTask report.
 */
package sg.bigo.mobile.android.splitinstall;

import android.os.Build;
import android.os.SystemClock;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import java.util.Set;

import sg.bigo.mobile.android.callback.CallbackNotifier;
import sg.bigo.mobile.android.dynamic.DownloadScheduler;
import sg.bigo.mobile.android.dynamic.DynamicModuleManager;
import sg.bigo.mobile.android.install.AabLogger;
import sg.bigo.mobile.android.install.InstallReporter;
import sg.bigo.mobile.android.report.StatusReporter;

/**
 * Tracks the availability and install state of one dynamic feature module.
 */

@SuppressWarnings("unused")
public abstract class DynamicFeatureInstaller implements
        SplitInstallStateUpdatedListener,
        SplitModule {
    private volatile boolean started;
    private long startTime;
    private int sessionId;
    private int lastStatus;
    private Runnable pollRunnable;
    /**
     * volatile so that DownloadPollTask reads the latest value when it runs; only 1 is reported as
     * installed.
     */
    volatile int availability;

    public DynamicFeatureInstaller() {
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getSessionId() {
        return sessionId;
    }

    private synchronized void markStarted() {
        // started lets install run at most once per instance, however often isAvailable or the
        // installed status reach this point.
        if (!started) {
            this.started = true;
            install();
        }
    }

    public void createNewContext() {
        try {
            // Replaces the AppGlobals context with a new package context for the app's own
            // package, which getAppContext returns from then on. On failure the earlier context
            // stays in place.
            AppGlobals.setAppContext(
                    AppGlobals.getAppContext().createPackageContext(
                            AppGlobals.getAppContext().getPackageName(),
                            0));
        } catch (Exception e) {
            AabLogger.logError("createNewContext() caught an exception.", e);
        }
    }

    public synchronized boolean isAvailable() {
        // Devices at API 20 or lower always count as available, without checking installed modules
        // or scheduling a poll.
        if (Build.VERSION.SDK_INT <= 20) {
            markStarted();
            return true;
        }

        boolean available;
        switch (availability) {
            case 0:
                // Checked only once: after that the result sticks, so -1 stays false until
                // onStateUpdate sees the installed status.
                available = getInstalledModules().contains(getModuleName());
                availability = available ? 1 : -1;
                break;
            case 1:
                available = true;
                break;
            default:
                available = false;
        }

        schedulePoll();

        if (available) {
            markStarted();
        }

        return available;
    }

    public Set<String> getInstalledModules() {
        return DynamicModuleManager.getInstance().getInstalledModules();
    }

    private void schedulePoll() {
        if (pollRunnable == null) {
            pollRunnable = new DownloadPollTask(DynamicFeatureInstaller.this);
        }

        // Example: the report runs 1000 ms later while the module is installed, otherwise 120000
        // ms later. Each call cancels the pending task first, so calling every 30 s while the
        // module is not installed keeps pushing the report back.
        long delay = availability == 1 ? 1000L : 120000L;

        InstallReporter.cancelTask(pollRunnable);
        InstallReporter.scheduleTask(pollRunnable, delay);
    }

    public synchronized boolean isPending() {
        DynamicModuleManager instance = DynamicModuleManager.getInstance();
        return instance.isDownloading(getModuleName());
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void cancel() {
        DynamicModuleManager.getInstance().cancelInstall(getModuleName());
    }

    @Override
    public void onStateUpdate(SplitInstallSessionState splitInstallSessionState) {
        DynamicModuleManager instance = DynamicModuleManager.getInstance();
        // Updates whose session id differs from the one DynamicModuleManager holds for this module
        // are dropped before lastStatus changes.
        if (instance.getSessionId(getModuleName()) != splitInstallSessionState.sessionId()) {
            return;
        }

        int status = splitInstallSessionState.status();
        lastStatus = status;

        switch (status) {
            case 0:
                AabLogger.logInfo("UNKNOWN");
                break;
            case 1:
                AabLogger.logInfo("PENDING...");
                break;
            case 2:
                long totalBytes = splitInstallSessionState.totalBytesToDownload();
                long bytesDownloaded = splitInstallSessionState.bytesDownloaded();
                // Sizes are logged in KiB by integer division, so 1536000 of 3072000 bytes logs
                // 1500/3000. The callback gets the raw byte counts.
                AabLogger.logInfo("DOWNLOADING..." + bytesDownloaded / 1024 + "/" + totalBytes / 1024);
                CallbackNotifier.notifyProgressBytes(getState(), bytesDownloaded, totalBytes);
                break;
            case 3:
                AabLogger.logInfo("DOWNLOADED");
                break;
            case 4:
                AabLogger.logInfo("INSTALLING...");
                break;
            case 5:
                AabLogger.logInfo("INSTALLED");
                // This runs before markStarted, so an install started here already sees the new
                // context through AppGlobals.
                createNewContext();
                markStarted();
                // availability is set before schedulePoll, so this poll uses the 1000 ms delay and
                // reports installed.
                availability = 1;
                schedulePoll();

                CallbackNotifier.notifySuccess(getState());
                DownloadScheduler.getInstance().scheduleNow();
                break;
            case 6:
                AabLogger.logInfo("FAILED, errorCode is " + splitInstallSessionState.errorCode());
                CallbackNotifier.notifyFailed(getState());
                break;
            case 7:
                AabLogger.logInfo("CANCELED");
                CallbackNotifier.notifyCancel(getState());
                break;
            case 8:
                AabLogger.logInfo("REQUIRES_USER_CONFIRMATION");
                break;
            case 9:
                AabLogger.logInfo("CANCELING...");
                break;
            default:
                AabLogger.logInfo("DEFAULT");
        }
        // startTime must come from SystemClock.elapsedRealtime for this difference to mean time
        // since start. If it was never set it is 0, and the value is the time since boot.
        StatusReporter.reportStatusCode(getModuleName(), status, SystemClock.elapsedRealtime() - startTime);
    }
}
