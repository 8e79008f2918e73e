/*
 * Serves as the looper's message-logging Printer during boot, logging every dispatch line and
 * recording it into the monitor's stat. The first line that mentions ActivityThread decides the
 * boot source once. A matching message code means an activity launch, counted as a cold boot;
 * anything else means another component. Listeners are then notified, the detection flag is set,
 * and logging is removed from the looper.
 */
package sg.bigo.performance.monitor.boot;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import sg.bigo.performance.util.ProcessUtils;

/**
 * 分析日志
 */
class BootLogPrinter implements Printer {

    final BootMonitor monitor;

    BootLogPrinter(BootMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void println(String x) {
        Log.i("BootMonitor", "process:" + ProcessUtils.getProcessName() + ",msg:" + x);
        monitor.stat.appendMessage(x);
        if (!BootMonitor.sSourceDetected && !TextUtils.isEmpty(x) && x.contains("android.app.ActivityThread")) {
            if (((Build.VERSION.SDK_INT <= 27) && x.contains(": " + 100))
                    || ((Build.VERSION.SDK_INT > 27) && x.contains(": " + 159))) {
                Log.i("BootMonitor","boot from Activity");
                BootStat.sIsColdBoot = true;
                // 1: 由Activity启动
                BootMonitor.notifyBootSource(1);
            } else {
                Log.i("BootMonitor","boot from others");
                BootStat.sIsColdBoot = false;
                // 2: 由其他组件启动
                BootMonitor.notifyBootSource(2);
            }
            BootMonitor.sSourceDetected = true;
            // Detaching the printer ends both source detection and message recording for the rest
            // of the process.
            Looper.myLooper().setMessageLogging(null);
        }
    }
}
