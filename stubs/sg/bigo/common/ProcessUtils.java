// Stand-in for the Bigo common library's ProcessUtils (the current process's name and kind).
package sg.bigo.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * The UI process is named after the package; a service process would be "package:service" and a
 * sub process "package:sub". The manifest declares no other process, so all code runs in the UI one,
 * which is then the service process as well.
 */
public final class ProcessUtils {
    private static volatile String sProcessName;
    private static volatile Boolean sHasServiceProcess;

    private ProcessUtils() {
    }

    public static String currentProcessName() {
        String name = sProcessName;
        if (name == null) {
            name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : processNameByPid();
            if (TextUtils.isEmpty(name)) {
                name = AppContext.getContext().getPackageName();
            }
            sProcessName = name;
        }
        return name;
    }

    public static String getProcessName() {
        return currentProcessName();
    }

    public static String getCurrentProcessName() {
        return currentProcessName();
    }

    public static boolean isUiProcess(String processName) {
        return TextUtils.equals(processName, AppContext.getContext().getPackageName());
    }

    /**
     * The process the app's services run in: "package:service" where the manifest declares that
     * process, else the UI process, which then hosts them itself.
     */
    public static boolean isServiceProcess(String processName) {
        String serviceProcess = AppContext.getContext().getPackageName() + ":service";
        return TextUtils.equals(processName, hasProcess(serviceProcess) ? serviceProcess
                : AppContext.getContext().getPackageName());
    }

    private static boolean hasProcess(String name) {
        Boolean has = sHasServiceProcess;
        if (has == null) {
            has = false;
            try {
                PackageInfo info = AppContext.getContext().getPackageManager().getPackageInfo(
                        AppContext.getContext().getPackageName(), PackageManager.GET_SERVICES);
                if (info.services != null) {
                    for (ServiceInfo service : info.services) {
                        has |= TextUtils.equals(service.processName, name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no package info: the services run in the UI process
            }
            sHasServiceProcess = has;
        }
        return has;
    }

    public static boolean isSubProcess(String processName) {
        return TextUtils.equals(processName, AppContext.getContext().getPackageName() + ":sub");
    }

    private static String processNameByPid() {
        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
