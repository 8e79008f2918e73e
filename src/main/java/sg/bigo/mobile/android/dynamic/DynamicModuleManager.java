package sg.bigo.mobile.android.dynamic;

import android.os.SystemClock;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.tasks.Task;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.mobile.android.splitinstall.AppGlobals;
import sg.bigo.mobile.android.splitinstall.DynamicFeatureInstaller;
import sg.bigo.mobile.android.callback.CallbackNotifier;
import sg.bigo.mobile.android.callback.ProgressCallback;
import sg.bigo.mobile.android.install.AabLogger;
import sg.bigo.mobile.android.install.InstallReporter;
import sg.bigo.mobile.android.report.StatusReporter;

/**
 * Process-wide wrapper around one SplitInstallManager that remembers the last session id for each
 * module name.
 */
public class DynamicModuleManager {

    private SplitInstallManager splitInstallManager;
    Map<String, Integer> sessionIds;

    /**
     * Class initialization builds the instance on the first getInstance() call, and the JVM
     * guarantees one instance even when first calls are concurrent.
     */
    private static class SingletonHolder {
        private static final DynamicModuleManager INSTANCE = new DynamicModuleManager();
    }

    public static DynamicModuleManager getInstance() {
        return DynamicModuleManager.SingletonHolder.INSTANCE;
    }

    private DynamicModuleManager() {
        // Concurrent map because getSessionState, getSessionId and cancelInstall read it without
        // holding this object's lock.
        sessionIds = new ConcurrentHashMap<>();
        // AppGlobals must already hold an application context before the first getInstance() call.
        splitInstallManager = SplitInstallManagerFactory.create(AppGlobals.getAppContext());
    }

    /**
     * Start to download the dynamic feature module synchronous.
     * @param request This contains the information about the request module.
     */
    public synchronized void startInstall(final DynamicFeatureInstaller request) {
        try {
            final String moduleName = request.getModuleName();
            final ProgressCallback callback = request.getState();
            if (AppGlobals.isBackground()) {
                AabLogger.logInfo("Ready to download dynamic " + moduleName + " fail, app enter background.");
                CallbackNotifier.notifyProgress(callback, 10086);
                StatusReporter.reportState(moduleName, "NotForeGround");
                return;
            }
            // Each failed precondition notifies the callback with its own code, reports a state
            // and returns without starting a session.
            if (!InstallReporter.isNetworkConnected(AppGlobals.getAppContext())) {
                AabLogger.logInfo("Ready to download dynamic " + moduleName + " fail, network is not available.");
                CallbackNotifier.notifyProgress(callback, 10087);
                StatusReporter.reportState(moduleName, "NotNetworkAvailable");
                return;
            }
            if (InstallReporter.checkPlayServices(AppGlobals.getAppContext()) != 0) {
                AabLogger.logInfo("Ready to download " + moduleName + " fail, google service is not available.");
                CallbackNotifier.notifyProgress(callback, 10088);
                StatusReporter.reportState(moduleName, "NotGoogleServiceAvailable");
                return;
            }
            AabLogger.logInfo("Start to download " + moduleName);
            // The request and the failure listener get the same startTime, so both measure from
            // one moment.
            final long startTime = SystemClock.elapsedRealtime();
            request.setStartTime(startTime);

            StatusReporter.reportState(moduleName, "StartToDownload");
            // Only one module goes in each request. Its session id arrives later in
            // ModuleSuccessListener, so sessionIds is unchanged when this method returns.
            SplitInstallRequest installRequest = SplitInstallRequest.newBuilder().addModule(moduleName).build();
            splitInstallManager.registerListener(request);
            // If startInstall throws here, no listener is attached and the catch below only logs,
            // so the callback is never notified.
            splitInstallManager.startInstall(installRequest)
                    .addOnSuccessListener(new ModuleSuccessListener(this, moduleName))
                    .addOnFailureListener(new ModuleFailureListener(this, moduleName, callback, startTime))
                    .addOnCompleteListener(new ModuleCompleteListener(this, moduleName));
        } catch (Exception e) {
            // Exceptions are swallowed, and callers learn of a failure only through the log.
            AabLogger.logError("startInstall caught an exception.", e);
        }
    }

    /**
     * Returns the session state task of the specified module.
     *
     * @param moduleName Dynamic feature module name
     * @return The session state task, or null if the module has no session.
     */
    public Task<SplitInstallSessionState> getSessionState(final String moduleName) {
        // Null when no session id has been recorded yet, that is, before any start has succeeded.
        return sessionIds.containsKey(moduleName) ?
                splitInstallManager.getSessionState(sessionIds.get(moduleName)) : null;
    }

    /**
     * Determine whether the module is being downloaded.
     * @param moduleName Dynamic feature module name to get
     * @return true if the module has a session whose task is still running.
     */
    public synchronized boolean isDownloading(final String moduleName) {
        final Task<SplitInstallSessionState> task = getSessionState(moduleName);
        // A module with no recorded session counts as not downloading.
        return task != null && !task.isComplete();
    }

    /**
     * @param moduleName the Dynamic feature module name to get.
     * @return the last sessionId of the dynamic module, 0 if the module not downloaded before.
     */
    public int getSessionId(final String moduleName) {
        // Unboxes the stored id, or returns 0 when nothing has been recorded.
        return sessionIds.containsKey(moduleName) ? sessionIds.get(moduleName) : 0;
    }

    /**
     * If it exists, cancel the download of the dynamic feature module.
     * @param moduleName Dynamic feature module name to cancel
     */
    public void cancelInstall(final String moduleName) {
        try {
            // Does nothing when the module has no recorded session.
            if (sessionIds.containsKey(moduleName)) {
                splitInstallManager.cancelInstall(sessionIds.get(moduleName));
            }
        } catch (Exception e) {
            AabLogger.logError("cancelInstall caught an exception.", e);
        }
    }

    /**
     * Returns an empty mutable set when the query throws, so callers never get null or an
     * exception.
     */
    public Set<String> getInstalledModules() {
        try {
            return splitInstallManager.getInstalledModules();
        } catch (Exception e) {
            AabLogger.logError("getInstalledModules caught an exception.", e);
            return new HashSet<>();
        }
    }
}
