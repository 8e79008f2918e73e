/*
 * Handles failure of the task returned by SplitInstallManager.startInstall for one module, turning
 * the exception into a code for the caller's ProgressCallback and a status report. A
 * SplitInstallException passes its own error code on and reports it with the time since the start
 * captured in DynamicModuleManager.startInstall; any other exception maps to 10089, after the
 * 10086 to 10088 codes startInstall uses for its own precondition failures.
 */
package sg.bigo.mobile.android.dynamic;

import android.os.SystemClock;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.tasks.OnFailureListener;

import sg.bigo.mobile.android.callback.CallbackNotifier;
import sg.bigo.mobile.android.callback.ProgressCallback;
import sg.bigo.mobile.android.install.AabLogger;
import sg.bigo.mobile.android.report.StatusReporter;

class ModuleFailureListener implements OnFailureListener {

    final DynamicModuleManager manager;
    final String moduleName;
    final ProgressCallback callback;

    /**
     * Same elapsedRealtime clock as the failure time, so a start at 5,000 ms and a failure at
     * 12,500 ms reports 7,500 ms.
     */
    final long startTime;

    ModuleFailureListener(
            final DynamicModuleManager manager,
            final String moduleName,
            final ProgressCallback callback,
            final long start) {
        this.manager = manager;
        this.moduleName = moduleName;
        this.callback = callback;
        this.startTime = start;
    }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof SplitInstallException) {
            final int errorCode = ((SplitInstallException) e).getErrorCode();
            AabLogger.logError("Downloading " + moduleName + " fail, the errorCode is " + errorCode, e);
            CallbackNotifier.notifyProgress(callback, errorCode);
            StatusReporter.reportErrorCode(moduleName, errorCode, SystemClock.elapsedRealtime() - startTime);
        } else {
            AabLogger.logError("Downloading " + moduleName + " fail, not SplitInstallException.", e);
            CallbackNotifier.notifyProgress(callback, 10089);
            StatusReporter.reportState(moduleName, "NotSplitInstallException");
        }
    }
}
