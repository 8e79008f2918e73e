/*
 * Runs the Lite startup in the same phase order as the full flavor, but with Lite task classes.
 * attachBaseContext stamps start times, then init does SDK setup, a reduced service setup, a
 * queued session restore, and the networking, push, advertising-id, listener, check-job and
 * whitelist steps. Posted Runnables such as LitePushRegisterTask and LiteAdvertisingIdTask keep
 * this delegate so they can read application, config or version when they run. Unlike
 * FullAppDelegate, its exchange-key task is posted in every environment.
 */
package sg.bigo.game.app

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import sg.bigo.common.AppContext
import sg.bigo.common.CollectionUtils
import sg.bigo.common.LogFilter
import sg.bigo.core.task.TaskExecutor
import sg.bigo.core.task.TaskType
import sg.bigo.game.StartupTimer
import sg.bigo.game.collect.crash.CrashReportInstaller
import sg.bigo.game.collocation.CollocationCompat
import sg.bigo.game.env.BigoEnv
import sg.bigo.game.locale.LocaleSwitcher
import sg.bigo.game.proto.YYGlobals
import sg.bigo.game.service.CheckJobService
import sg.bigo.game.storage.StoragePaths
import sg.bigo.live.room.foreground.ForegroundHelper
import sg.bigo.log.Logger
import sg.bigo.sdk.exchangekey.ExchangeKeyManager
import sg.bigo.sdk.network.util.NetworkMonitor
import sg.bigo.svcapi.util.MainThreadHelper

/**
 * App delegate for Lite flavor.
 *
 * Key differences from [FullAppDelegate]:
 * - Minimal service init (no GameServiceManager, GameInviteManager, etc.)
 */
class LiteAppDelegate(config: AppConfig) : AbsApplicationDelegate(config) {

    /**
     * The two elapsedRealtime reads are separate, so the start and crash stamps may differ
     * slightly.
     */
    override fun attachBaseContext(base: Context) {
        StartupTimer.setStartTime(SystemClock.elapsedRealtime())
        CrashReportInstaller.setCrashTime(SystemClock.elapsedRealtime())
    }

    /**
     * Phases run one after another on the calling thread; runIoTasks only queues work, so the
     * session restore can overlap initDeferredServices.
     */
    override fun init() {
        initCoreSdks()
        initGameServices()
        runIoTasks()
        initDeferredServices()
    }

    /**
     * Null-aware calls make this a no-op until application is set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        application?.resources?.updateConfiguration(newConfig, application?.resources?.displayMetrics)
    }

    /**
     * Phase 1: Core SDK initialization.
     */
    private fun initCoreSdks() {
        // The !! throws NullPointerException if application is still null when init runs.
        val app = application!!
        StoragePaths.init(app, config?.appName)
        initSdkCore()
    }

    /**
     * Phase 2: Minimal game services for Lite flavor.
     */
    private fun initGameServices() {
        val app = application!!

        // CrashReport
        CrashReportInstaller.install(app, LiteUserTokenProvider(this))

        CollocationCompat.applyFixes()
        LocaleSwitcher.getInstance().addListener(this)
        ExchangeKeyManager.setup(libLoader, 1)
        // Posts ExchangeKeyInitTask in all environments; outside test it ends in
        // TcpNativeExchangeKeyImpl.initNative.
        initNativeKeyAsync()
        StartupTimer.start(application!!, arrayOf<Class<*>>(), IntArray(0))
        onPostInit()
        // Lite: No GameServiceManager, GameInviteManager, SessionBootstrap
    }

    /**
     * Phase 3: Deferred init steps.
     */
    private fun initDeferredServices() {
        initNetwork()
        registerPushAsync()
        fetchAdvertisingIdAsync()

        YYGlobals.init(processName)
        initYYTimeouts()
        onCustomInit(processName)
        setUserAgent()

        Resources.getSystem().flushLayoutCache()

        // Lite: Register network listener for stats collection
        registerNetworkListener()

        // Lite: Setup check job
        scheduleCheckJob()

        // The first element is null when config or hostName is null; the other three prefixes are
        // fixed.
        LogFilter.setWhitelist(arrayOf(config?.hostName, "sg.bigo", "stat_sdk", "com.yy.iheima"))

        // MediaSDK preload (common for both flavors)
        ForegroundHelper
            .getHandler()
            .post(LiteMediaSdkPreloadTask(this))
    }

    private fun runIoTasks() {
        // A new LiteAsyncInitTask keeps this delegate so it can log processName before restoring
        // the session; LiteErrorLogConsumer receives any Throwable reported for it.
        TaskExecutor.getInstance().execute(
            TaskType.IO,
            LiteAsyncInitTask(this),
            LiteErrorLogConsumer,
        )
    }

    private fun registerNetworkListener() {
        // Every call adds another reporter, so calling this twice would double each report.
        NetworkMonitor.addListener(LiteNetworkStatReporter(this))
    }

    private fun scheduleCheckJob() {
        // JobScheduler exists only from API 21; on API 19, for example, scheduling is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val scheduler = AppContext.getSystemService("jobscheduler") as JobScheduler? ?: return

        val pendingJobs = scheduler.allPendingJobs
        if (!CollectionUtils.isEmpty(pendingJobs)) {
            for (job in pendingJobs) {
                // An existing pending job with id 16 means the check job is already registered.
                // Returning here avoids schedule replacing it and restarting its period.
                if (16 == job.id) {
                    return
                }
            }
        }

        val componentName = ComponentName(application!!, CheckJobService::class.java)
        // Periodic at CheckJobService.INTERVAL_MILLIS, on any network, and with no charging or
        // idle requirement.
        val builder = JobInfo.Builder(16, componentName)
            .setPeriodic(CheckJobService.INTERVAL_MILLIS)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)

        // An IllegalArgumentException from schedule is logged with its message rather than
        // escaping init.
        try {
            scheduler.schedule(builder.build())
        } catch (e: IllegalArgumentException) {
            Logger.warn("AbsApplicationDelegate", e.message)
        }
    }

    private fun initNativeKeyAsync() {
        MainThreadHelper.getHandler().post(ExchangeKeyInitTask)
    }

    private fun registerPushAsync() {
        MainThreadHelper.getHandler().post(LitePushRegisterTask(this))
    }

    private fun fetchAdvertisingIdAsync() {
        MainThreadHelper.getHandler().post(LiteAdvertisingIdTask(this))
    }

}
