/*
 * Base for the application delegates. It holds the attached Application, the process name and a
 * lazily built app key. It offers protected setup steps that subclasses call from init in their
 * own order: the native runtime and service config, network and load-balancer config, timeouts and
 * receivers, and the HTTP user agent. attach must come first, because these steps read
 * application. Locale changes become a Configuration that is forwarded to the subclass's
 * onConfigurationChanged.
 */
package sg.bigo.game.app

import android.app.Application
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.getkeepsafe.relinker.ReLinker
import java.util.Locale
import sg.bigo.common.AppContext
import sg.bigo.common.AppInfo
import sg.bigo.common.AppUtils
import sg.bigo.common.ProcessUtils
import sg.bigo.common.SoLoader
import sg.bigo.core.service.ServiceLocator
import sg.bigo.framework.service.http.HttpService
import sg.bigo.game.env.BigoEnv
import sg.bigo.game.locale.LocaleChangeListener
import sg.bigo.game.proto.YYGlobals
import sg.bigo.game.proto.config.VersionConfig
import sg.bigo.game.service.YYService
import sg.bigo.game.utils.DebugConfig
import sg.bigo.log.Logger
import sg.bigo.sdk.blivestat.BLiveStatisConfig
import sg.bigo.sdk.exchangekey.ExchangeKey
import sg.bigo.sdk.network.extra.NetworkExtra
import sg.bigo.sdk.network.extra.NetworkReceiver
import sg.bigo.sdk.network.lbs.LbsConfig
import sg.bigo.sdk.network.proxy.ProxyConfig
import sg.bigo.svcapi.SvcConfig
import sg.bigo.svcapi.SvcSettings
import sg.bigo.svcapi.YYTimeouts
import sg.bigo.svcapi.util.SvcContext

abstract class AbsApplicationDelegate(internal val config: AppConfig?) : LocaleChangeListener, AppDelegateCallbacks {
    private val appId = 13
    internal val version = "0301040"

    protected val libLoader: ExchangeKey.LibraryLoader = NativeLibLoader()
    internal val processName: String = ProcessUtils.currentProcessName()
    private var appKeyCache: String? = null
    internal var application: Application? = null
        private set

    /**
     * Built on first read as version name, a dot and version code; for example, name 1.2 and code
     * 5 give "1.2.5". The result is never empty, so later reads return the cached value.
     */
    protected val appKey: String
        get() {
            if (TextUtils.isEmpty(appKeyCache)) {
                appKeyCache = AppInfo.getVersionName() + "." + VersionConfig.getVersionCode(application)
            }
            return appKeyCache as String
        }

    /**
     * Loads each named library through ReLinker with the app context. A null array loads nothing,
     * and the lock on the loader keeps concurrent calls from loading at the same time.
     */
    protected class NativeLibLoader : ExchangeKey.LibraryLoader {
        override fun loadLibraries(libraries: Array<String>?) {
            if (libraries != null) {
                synchronized(this) {
                    for (lib in libraries) {
                        ReLinker.loadLibrary(AppContext.getContext(), lib)
                    }
                }
            }
        }
    }

    /**
     * Only the first call stores the application. Any later call logs and asks the runtime to exit
     * with status -1; if exiting is refused, the SecurityException is only printed.
     */
    override fun attach(application: Application) {
        if (this.application == null) {
            this.application = application
        } else {
            Log.e(TAG, "Invalid state")
            try {
                Runtime.getRuntime().exit(-1)
            } catch (e: SecurityException) {
                e.printStackTrace()
            }

        }
    }

    override fun onLocaleChanged(newLocale: Locale?) {

    }

    /**
     * Builds a Configuration that carries only the new locale. It uses setLocale on API 17 and up
     * and the locale field below that, then hands the result to onConfigurationChanged.
     */
    override fun onAfterLocaleChanged(newLocale: Locale?) {
        val configuration = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale)
        } else {
            configuration.locale = newLocale
        }
        onConfigurationChanged(configuration)
    }

    override fun onExit() {

    }

    override fun onTrimMemory(level: Int) {

    }

    protected fun onPostInit() {}

    protected fun onCustomInit(process: String) {}

    override fun onAppStart() {}

    /**
     * Missing config values become empty strings. A failure to load the C++ shared runtime is only
     * logged, so startup goes on. BigoEnv.init runs before SvcConfig.init because SvcConfig is
     * passed the online, gray and dev flags that BigoEnv reports.
     */
    protected fun initSdkCore() {
        val buid = config?.buid() ?: ""
        val configAppId = config?.appId() ?: ""
        val channel = config?.channel() ?: ""
        try {
            SoLoader.loadLibrary("c++_shared")
        } catch (e: Exception) {
            Logger.e(TAG, "load c++_shared e:$e")
        }

        BigoEnv.init()
        SvcConfig.init(buid, configAppId, "official", YYGlobals.APP_PLAT, this.appId, 4631.toShort(), null, !BigoEnv.isOnlineEnv(), BigoEnv.isGrayEnv(), BigoEnv.isDevEnv(), true, true, 3, DebugConfig.DEBUG, DebugConfig.RELEASE, true, 1028.toShort(), channel)
    }

    /**
     * Needs attach first, since the service context, package check and network receiver all use
     * application. Outside debug builds, a different package name throws IllegalArgumentException
     * before any proxy, load-balancer or service setup.
     */
    protected fun initNetwork() {
        SvcContext.init(application)
        // release builds only run under the official package name
        if (!DebugConfig.DEBUG && "sg.bigo.happycrush" != application?.packageName) {
            Logger.e(TAG, "invalid package name from bigo SDK:sg.bigo.happycrush")
            throw IllegalArgumentException("invalid bigo SDK pkg name.")
        }
        ProxyConfig.host = "proxy.example"
        ProxyConfig.user = ""
        ProxyConfig.password = ""
        ProxyConfig.token = ""
        SvcSettings.setMode(0)
        SvcSettings.setCompact(false)
        SvcSettings.setEnabled(true)

        LbsConfig.init(2, arrayOf("gateway.example",
                "gateway.example", "gateway.example"),
                emptyArray(), arrayOf("203.0.113.1", "203.0.113.2", "203.0.113.3"),
                arrayOf("203.0.113.4", "203.0.113.5"),
                arrayOf<Short>(24401, 26401, 25401, 460),
                emptyArray())
        NetworkExtra.registerService(YYService::class.java, SvcConfig.instance().networkConfig)
        NetworkReceiver.getInstance().register(application)
    }

    /**
     * Non-ASCII characters are stripped from the OS release first. The same agent string is then
     * set on both the HTTP service and the stats SDK.
     */
    protected fun setUserAgent() {
        var releaseString = Build.VERSION.RELEASE
        if (!TextUtils.isEmpty(releaseString)) {
            releaseString = releaseString.replace("[^\\p{ASCII}]".toRegex(), "")
        }
        val userAgent = "LudoTalent/$appKey(Android,$releaseString)"
        ServiceLocator.get(HttpService::class.java).setUserAgent(userAgent)
        BLiveStatisConfig.setUserAgent(userAgent)
    }

    /**
     * Registers local receivers for link connection changes and timeout config updates;
     * NetworkChangeReceiver is given this delegate.
     */
    protected fun initYYTimeouts() {
        YYTimeouts.setLevel(3)
        YYTimeouts.setCallback(null)
        val receiver = NetworkChangeReceiver(this)
        AppUtils.registerLocalReceiver(receiver, IntentFilter("sg.bigo.happycrush.action.LINKD_CONN_CHANGE"))
        val timeoutReceiver = TimeoutConfigReceiver()
        AppUtils.registerLocalReceiver(timeoutReceiver, IntentFilter("sg.bigo.happycrush.action.TIMEOUT_CONFIG_UPDATE"))

    }

    companion object {

        internal val TAG = "AbsApplicationDelegate"
    }
}
