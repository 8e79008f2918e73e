/*
 * Polls whether the app's own process is still visible or in the foreground. While it is, the task
 * reposts EntBaseActivity.sCheckForegroundTask on the worker handler every five minutes (300000
 * ms); once no matching process is found, or the process list is null, it reports
 * onForeground(false) and stops reposting. Any exception ends the check without reporting.
 */
package sg.bigo.entframework.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.svcapi.util.HandlerUtils;

final class ForegroundCheckTask implements Runnable {
    @Override
    public void run() {
        try {
            ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                EntBaseActivity.onForeground(false);
                return;
            }

            String packageName = AppContext.getContext().getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Matching the process name to the package name counts only the main process.
                if ((appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        && appProcess.processName.equals(packageName)) {
                    // still in the foreground: check again later
                    HandlerUtils.getWorkerHandler().postDelayed(EntBaseActivity.sCheckForegroundTask, 5 * 60 * 1000);
                    return;
                }
            }

            EntBaseActivity.onForeground(false);
        } catch (Exception ignored) {}
    }
}
