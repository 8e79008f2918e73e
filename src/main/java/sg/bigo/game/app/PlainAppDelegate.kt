package sg.bigo.game.app

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import sg.bigo.game.StartupTimer
import sg.bigo.game.collect.crash.CrashReportInstaller

/**
 * Application delegate that performs no SDK initialization.
 *
 * Only [attachBaseContext] and [onConfigurationChanged] do any work.
 */
class PlainAppDelegate : AbsApplicationDelegate(null) {

    /**
     * Same timing marks as the other delegates, so startup and crash timing still work without any
     * SDK setup.
     */
    override fun attachBaseContext(base: Context) {
        // Record startup times.
        StartupTimer.setStartTime(SystemClock.elapsedRealtime())
        CrashReportInstaller.setCrashTime(SystemClock.elapsedRealtime())
    }

    /**
     * Deliberately empty. Config is null here, so nothing may read it.
     */
    override fun init() {}

    /**
     * Reapplies the new configuration. Nothing happens if application is null.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        application?.resources?.updateConfiguration(newConfig, application?.resources?.displayMetrics)
    }
}
