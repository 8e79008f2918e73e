/*
 * Full startup delegate. attachBaseContext stamps the start time. init then runs four phases in a
 * fixed order: storage and SDK core; crash reporting, locale listening, key exchange and services;
 * a session-restore task on the IO executor; and finally network, timeouts, user agent and job
 * setup. Push registration, advertising-id lookup, the test-environment switch and media
 * preloading are posted to background handlers instead of running inline. Configuration changes
 * are applied to the application's resources.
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
import sg.bigo.common.AppUtils
import sg.bigo.common.CollectionUtils
import sg.bigo.core.task.TaskExecutor
import sg.bigo.core.task.TaskType
import sg.bigo.game.StartupTimer
import sg.bigo.game.GameServiceManager
import sg.bigo.game.collect.crash.CrashReportInstaller
import sg.bigo.game.collocation.CollocationCompat
import sg.bigo.game.env.BigoEnv
import sg.bigo.game.locale.LocaleSwitcher
import sg.bigo.game.proto.YYGlobals
import sg.bigo.game.service.CheckJobService
import sg.bigo.game.storage.StoragePaths
import sg.bigo.live.room.util.RoomThreads
import sg.bigo.log.Logger
import sg.bigo.sdk.exchangekey.ExchangeKey
import sg.bigo.sdk.network.util.NetworkQualityMonitor
import sg.bigo.svcapi.util.BackgroundHandler

class GameApplicationDelegate(config: AppConfig) : AbsApplicationDelegate(config) {

    /**
     * Both timers read the elapsed-realtime clock here, so startup and crash timings count from
     * before init.
     */
    override fun attachBaseContext(base: Context) {
        StartupTimer.setStartTime(SystemClock.elapsedRealtime())
        CrashReportInstaller.setCrashTime(SystemClock.elapsedRealtime())
    }

    override fun init() {
        initStorageAndSdkCore()
        initServices()
        initIoTask()
        initBackground()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val res = application?.resources
        if (res != null) {
            res.updateConfiguration(newConfig, application?.resources?.displayMetrics)
        }
    }

    /**
     * Storage paths are set up before the SDK core; a null config passes a null storage directory.
     */
    private fun initStorageAndSdkCore() {
        StoragePaths.init(application!!, if (config == null) null else config!!.storageDir())

        initSdkCore()
    }

    /**
     * Adding this delegate to LocaleSwitcher is what routes locale changes to
     * onAfterLocaleChanged. onPostInit runs before GameServiceManager starts for this process.
     */
    private fun initServices() {
        CrashReportInstaller.install(application!!, GameCollectInfoProvider(this))
        CollocationCompat.applyFixes()
        LocaleSwitcher.getInstance().addListener(this)
        ExchangeKey.init(libLoader, 1)
        initTestEnv()
        StartupTimer.start(application!!, emptyArray<Class<*>>(), IntArray(0))
        onPostInit()
        GameServiceManager.init(processName)
    }

    /**
     * initNetwork runs first, so a package-name failure stops startup before push, timeouts, jobs
     * or preloading are set up.
     */
    private fun initBackground() {
        initNetwork()
        registerPush()
        fetchAdvertisingId()
        YYGlobals.init(processName)
        initYYTimeouts()
        onCustomInit(processName)
        setUserAgent()
        Resources.getSystem().flushLayoutCache()
        initNetworkListener()
        scheduleCheckJob()
        AppUtils.setPackagePrefixes(if (config == null) null else config!!.mainPackage(), "sg.bigo", "stat_sdk", "com.yy.iheima")
        RoomThreads.handler().post(MediaPreloadTask(this))

    }

    /**
     * Any throwable from GameAsyncInitTask on the IO executor goes to StackTraceConsumer.
     */
    private fun initIoTask() {
        TaskExecutor.getInstance().execute(TaskType.IO, GameAsyncInitTask, StackTraceConsumer)
    }

    private fun initNetworkListener() {
        NetworkQualityMonitor.setListener(NetworkStatListener(this))
    }

    /**
     * Returns early below Lollipop, and also when a job with id 16 is already pending, so repeated
     * startups don't add it twice. Otherwise it schedules a periodic job that needs any network; a
     * rejected job is only logged.
     */
    private fun scheduleCheckJob() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val scheduler = AppContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
        if (scheduler != null) {
            val pendingJobs = scheduler.allPendingJobs
            // nothing to do while the check job is still pending
            if (!CollectionUtils.isEmpty(pendingJobs)) {
                for (info in pendingJobs) {
                    if (16 == info.id) {
                        return
                    }
                }
            }

            val component = ComponentName(application!!, CheckJobService::class.java)
            val builder = JobInfo.Builder(16, component)
            builder.setPeriodic(CheckJobService.INTERVAL_MILLIS).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setRequiresCharging(false).setRequiresDeviceIdle(false)
            try {
                scheduler.schedule(builder.build())
            } catch (e: IllegalArgumentException) {
                Logger.i(TAG, e.message)
            }

        }
    }

    private fun initTestEnv() {
        if (BigoEnv.isTestEnv()) {
            BackgroundHandler.get().post(TestEnvTask)
        }
    }

    private fun registerPush() {
        BackgroundHandler.get().post(GamePushRegisterTask(this))
    }

    private fun fetchAdvertisingId() {
        BackgroundHandler.get().post(GameAdvertisingIdTask(this))
    }
}
