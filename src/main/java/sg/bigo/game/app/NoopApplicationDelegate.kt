/*
 * Delegate with no config whose init and configuration handling do nothing. Only attachBaseContext
 * acts, stamping the startup and crash timers, so a process using it skips all SDK, network and
 * service setup.
 */
package sg.bigo.game.app

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import sg.bigo.game.StartupTimer
import sg.bigo.game.collect.crash.CrashReportInstaller

/**
 * Make application behaviours as less as possible
 */
class NoopApplicationDelegate : AbsApplicationDelegate(null) {

    override fun attachBaseContext(base: Context) {
        StartupTimer.setStartTime(SystemClock.elapsedRealtime())
        CrashReportInstaller.setCrashTime(SystemClock.elapsedRealtime())
    }

    override fun init() {
        // noop
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // noop
    }
}
