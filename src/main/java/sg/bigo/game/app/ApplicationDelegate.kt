/*
 * Runs process start-up for the application. attachBaseContext records start times, then init runs
 * seven phases in a fixed order. Most phases call singletons directly on the calling thread.
 * Slower work goes out as Runnables to TaskExecutor's background and IO pools, WorkerThread,
 * MediaThread or a delayed UI-thread post, so those pieces finish later and in no set order
 * relative to each other. Several runnables hold this delegate and read its application, config or
 * processName when they run.
 */
package sg.bigo.game.app

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import sg.bigo.common.AppContext
import sg.bigo.common.PackageFilter
import sg.bigo.common.UiThread
import sg.bigo.core.task.TaskExecutor
import sg.bigo.core.task.TaskType
import sg.bigo.game.GameServiceManager
import sg.bigo.game.StartupTimer
import sg.bigo.game.appstate.AppStateManager
import sg.bigo.game.bootstrap.BootstrapManager
import sg.bigo.game.collect.crash.CrashReportInstaller
import sg.bigo.game.collocation.CollocationConfig
import sg.bigo.game.collocation.CollocationManager
import sg.bigo.game.common.app.AppLifecycle
import sg.bigo.game.deeplink.DeepLinkHandlers
import sg.bigo.game.deeplink.DeepLinkManager
import sg.bigo.game.env.BigoEnv
import sg.bigo.game.extension.ExtensionManager
import sg.bigo.game.manager.ResourceManager
import sg.bigo.game.manager.SettingManager
import sg.bigo.game.netError.NetErrorManager
import sg.bigo.game.proto.YYGlobals
import sg.bigo.game.push.PushManager
import sg.bigo.game.room.RoomManager
import sg.bigo.game.sdk.SdkInitializer
import sg.bigo.game.startup.StartupInitializer
import sg.bigo.game.stat.core.StatInitializer
import sg.bigo.game.usersystem.info.UserInfoManager
import sg.bigo.game.utils.AppUtils
import sg.bigo.game.utils.ChannelUtil
import sg.bigo.game.venus.VenusManager
import sg.bigo.live.room.media.MediaThread
import sg.bigo.sdk.exchangekey.ExchangeKeyManager
import sg.bigo.svcapi.util.WorkerThread
import sg.bigo.thirdpartlib.ThirdPartyManager

class ApplicationDelegate(config: AppConfig) : AbsApplicationDelegate(config), YYGlobals.StateListener {

    override fun attachBaseContext(context: Context) {
        // Both stamps use elapsedRealtime, which counts from boot and keeps running in sleep, so
        // later readings on the same clock can be compared with them.
        StartupTimer.setStartTime(SystemClock.elapsedRealtime())
        CrashReportInstaller.setCrashTime(SystemClock.elapsedRealtime())
        AppContext.setDebug(false)
    }

    /**
     * initCore runs first, so StartupInitializer and the SDK core are set up before the service
     * and module singletons. initPostStart runs last, after every other phase has been called or
     * queued.
     */
    override fun init() {
        initCore()
        initServices()
        initModules()
        initMedia()
        initIoTasks()
        initStats()
        initPostStart()
    }

    override fun onConfigurationChanged(config: Configuration) {
        // Passes the new configuration into the application's resources. The safe calls turn this
        // into a no-op when application is null.
        application?.resources?.updateConfiguration(config, application?.resources?.displayMetrics)
    }

    private fun initCore() {
        StartupInitializer.init(application!!, config?.coreConfig())
        initSdkCore()
    }

    private fun initServices() {
        AppUtils.init()
        initBackgroundTasks()
        initFacebook()
        YYGlobals.init(processName)
        GameServiceManager.init(processName)
        GameInviteManager.getInstance().init(application)
        ActivityMonitor.getInstance().init(application)
        ForegroundTracker.getInstance().init(application)
        application?.let { NetErrorManager.register(it) }
        PushManager.getInstance().start()
        initThirdParty()
        // The property is copied into a local val so the null check can smart-cast it, which
        // Kotlin does not do for a property read.
        val application = application
        if (application != null) {
            AppLifecycle.init(application)
        }
    }

    private fun initStats() {
        val channelId = ChannelUtil.getChannel()
        val builder = StatInitializer.builder().setContext(application)
        StatInitializer.init(builder.setAppId(config?.statAppId()).setAppKey(config?.statAppKey()).setChannel(channelId).setVersion(version))
        // HiidoInitRunnable runs on the UI thread 1000 ms from now. It then hands
        // ServiceStarter.start to the Hiido thread pool, so that start stays off the UI thread.
        UiThread.postDelayed(HiidoInitRunnable, 1000L)
        // Room state callbacks reach onStateChanged, whose body is empty.
        YYGlobals.addRoomStateListener(this)
        initDeepLink()
        SdkInitializer.init(application!!, config?.sdkKey() ?: "")
        BootstrapManager.getInstance().start()
        RoomManager.init()
        CollocationManager.getInstance().start()
        ExtensionManager.init()
    }

    private fun initMedia() {
        VenusManager.setEnabled(true)
    }

    private fun initModules() {
        // CollectInfoProvider reads crashAppId from config each time the crash reporter asks for
        // it, not once at install.
        CrashReportInstaller.install(application!!, CollectInfoProvider(this))
        CollocationConfig.init()
        AppStateManager.getInstance().register(this)
        ResourceManager.init()
        SettingManager.init()
        ExchangeKeyManager.init(libLoader, 1)
        initTestEnv()
        // Runs after setStartTime in attachBaseContext, so the start time is already recorded.
        StartupTimer.start(application!!, config?.launchClasses(), config?.launchExtra())
        initNetwork()
    }

    /**
     * Room state listener registered in initStats. The empty body ignores every change.
     */
    override fun onStateChanged() {

    }

    private fun initPostStart() {
        onPostInit()
        startPushService()
        readAdvertisingId()
        initYYTimeouts()
        onCustomInit(processName)
        setUserAgent()
        PackageFilter.setPackages(
                "sg.bigo.happycrush",
                "sg.bigo",
                "stat_sdk",
                "com.yy.iheima"
        )
        // MediaSdkManager.preload runs later on MediaThread, queued after everything else in init
        // has been called.
        MediaThread.getHandler().post(MediaPreloadRunnable(this))

    }

    private fun initBackgroundTasks() {
        // Image loading and EntSdkManager start on a BACKGROUND pool. FrescoInitRunnable catches
        // its own RuntimeException, so a failure there is only logged.
        TaskExecutor.getInstance().execute(TaskType.BACKGROUND, FrescoInitRunnable(this))

    }

    private fun initIoTasks() {
        // The user session is restored on an IO thread. ErrorPrinter is passed as the consumer for
        // errors from this task.
        TaskExecutor.getInstance().execute(TaskType.IO, AsyncInitRunnable(this), ErrorPrinter)
    }

    private fun initThirdParty() {
        ThirdPartyManager.getInstance().init(application)
        ThirdPartyManager.getInstance().preload(application)
        UserInfoManager.getInstance().load()
    }

    private fun initDeepLink() {
        DeepLinkManager.getInstance().addHandler(DeepLinkHandlers())
    }

    private fun initTestEnv() {
        if (BigoEnv.isTestEnv()) {
            // Posted only in the test environment. ExchangeKeyRunnable checks isTestEnv again when
            // it runs.
            WorkerThread.getHandler().post(ExchangeKeyRunnable.instance)
        }
    }

    private fun startPushService() {
        // The push SDK setup and the advertising id lookup both go to WorkerThread's handler, with
        // push queued first.
        WorkerThread.getHandler().post(PushServiceRunnable(this))
    }

    private fun readAdvertisingId() {
        WorkerThread.getHandler().post(AdvertisingIdRunnable(this))
    }

    private fun initFacebook() {
        TaskExecutor.getInstance().execute(TaskType.IO, FacebookInitRunnable.instance)

    }


}
