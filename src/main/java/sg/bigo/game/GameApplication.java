/*
 * Application entry point that works out at attach time which process it is running in and hands
 * each lifecycle callback to a delegate chosen for that process. initAppDelegate classifies the
 * process name and sets the process flags, which later gate main-process-only setup in onCreate,
 * so attachBaseContext must run first. Configuration, memory and terminate callbacks are forwarded
 * to that same delegate. It also supplies app-wide settings to the framework: the app id, log
 * setup and the HTTP config.
 */
package sg.bigo.game;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.tencent.mmkv.MMKVSharedPreferences;

import sg.bigo.common.AppContext;
import sg.bigo.common.ProcessUtils;
import sg.bigo.entframework.agent.ServiceRegistryAgent;
import sg.bigo.framework.base.BaseApplication;
import sg.bigo.framework.config.HttpConfig;
import sg.bigo.framework.log.LogManager;
import sg.bigo.framework.log.LogReporter;
import sg.bigo.game.app.AppDelegateCallbacks;
import sg.bigo.game.app.ApplicationDelegate;
import sg.bigo.game.app.FullAppDelegate;
import sg.bigo.game.app.GameApplicationDelegate;
import sg.bigo.game.app.LiteAppDelegate;
import sg.bigo.game.app.NoopApplicationDelegate;
import sg.bigo.game.app.PlainAppDelegate;
import sg.bigo.game.collect.log.LogConfigFactory;
import sg.bigo.game.collect.log.LogUploader;
import sg.bigo.game.collocation.CollocationInitializer;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.dynamicfeature.webview.WebViewFeatureFactory;
import sg.bigo.game.locale.LocaleManager;
import sg.bigo.game.locale.LocaleSwitcher;
import sg.bigo.game.proto.YYServiceUnboundException;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.service.YYServiceManager;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.locale.LocaleConfig;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.wallet.WalletManager;
import sg.bigo.log.Logger;
import sg.bigo.mobile.android.splitinstall.AppGlobals;
import sg.bigo.svcapi.AppConfigProvider;

public class GameApplication extends BaseApplication implements AppConfigProvider {
    /**
     * At most one of these three flags becomes true, and only initAppDelegate sets them.
     */
    boolean isMainProcess = false;
    boolean isSubProcess = false;
    boolean isServiceProcess = false;
    private AppDelegateCallbacks appDelegate;
    private int cachedAppId;

    /**
     * The checks run in order and the first match wins, so a name that passes several tests gets
     * the earlier delegate. An unknown name counts as a service process only when it contains a
     * colon, the marker of a private Android process; e.g. "app:push" sets isServiceProcess and
     * gets PlainAppDelegate, while an empty name leaves all three flags false.
     */
    private void initAppDelegate() {
        String processName = ProcessUtils.getProcessName();
        Logger.debug("GameApplication",
            StringFormatter.format("attachBaseContext[mProcessName=%s]", processName));
        AppDelegateContext delegateContext = new AppDelegateContext(this);
        if (ProcessUtils.isUiProcess(processName)) {
            // main process
            isMainProcess = true;
            appDelegate = new ApplicationDelegate(delegateContext);
        } else if (ProcessUtils.isSubProcess(processName)) {
            // sub process
            isSubProcess = true;
            appDelegate = new LiteAppDelegate(delegateContext);
        } else if (GameProcessUtils.isRoomProcess(processName)) {
            isServiceProcess = true;
            appDelegate = new FullAppDelegate(delegateContext);
        } else if (GameProcessUtils.isGameServiceProcess(processName)) {
            // game process
            isServiceProcess = true;
            appDelegate = new GameApplicationDelegate(delegateContext);
        } else if (GameProcessUtils.isAuxiliaryProcess(processName)) {
            isServiceProcess = true;
            appDelegate = new NoopApplicationDelegate();
        } else {
            isServiceProcess = !TextUtils.isEmpty(processName)
                && processName.contains(":");
            appDelegate = new PlainAppDelegate();
        }
        // Locale handling is switched on only in the main process, and the locale override only in
        // sub processes.
        LocaleConfig.enabled = isMainProcess;
        LocaleConfig.overrideEnabled = isSubProcess;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // AppContext is attached to the raw base context first so code run during this setup can
        // reach a context; super then receives the locale-wrapped one.
        AppContext.attach(base);
        super.attachBaseContext(LocaleSwitcher.wrap(base));
        // When required splits are missing the app is disabled and setup stops here; onCreate
        // repeats the same check so it also returns early.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        // SplitCompat and MultiDex are installed before the remaining setup so code in splits and
        // secondary dex files is reachable by the steps after them.
        SplitCompat.install(this);
        MultiDex.install(this);
        // MMKV preferences are set up before the delegate is created and attached.
        MMKVSharedPreferences.init(this, new MmkvCallback(this),
            null);
        // initAppDelegate is the only place appDelegate is assigned, so it has to run before this
        // call and before every later callback that uses the delegate.
        initAppDelegate();
        this.appDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        // Since Android 9 (API 28) processes may not share one WebView data directory, so each
        // process whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        AppGlobals.init(this, new StatsReporter(this));
        // Only the main process registers the YY service manager, and it does so before the
        // delegate attaches and initializes.
        if (isMainProcessFlag()) {
            ServiceRegistryAgent.getInstance().register(new YYServiceManager());
        }
        this.appDelegate.attach(this);
        this.appDelegate.init();
        if (isMainProcessFlag()) {
            WalletManager.getInstance().register();
            CollocationInitializer.init();
        }
        // The WebView feature is set up in every process, while plugin features are set up only in
        // the main process.
        WebViewFeatureFactory.getFeature().init();
        if (isMainProcessFlag()) {
            initDynamicFeature();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // AppContext is re-attached to this application after each configuration change, replacing
        // the base context stored in attachBaseContext.
        AppContext.attach((Context) this);
        Logger
            .debug("GameApplication", "after localization manager attachBaseContext() called with: " +
                "base = [" + AppContext.getContext() + "] , current language = [" + LocaleManager.getLanguage() + "]");
        this.appDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory is handed to the delegate as the strongest trim level, so delegates handle
        // both callbacks through onTrimMemory.
        this.appDelegate.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        this.appDelegate.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.appDelegate.onExit();
    }

    /**
     * Prefers the id from ProtoConfig and caches any non-zero result; while the cache is still
     * zero, the current uid is cached instead. E.g. when ProtoConfig throws, appId stays 0 and a
     * uid of 42 is cached and returned; a later call that gets 7 from ProtoConfig replaces it with
     * 7.
     */
    @Override
    public int getAppId() {
        int appId = 0;
        try {
            appId = ProtoConfig.getAppId();
        } catch (YYServiceUnboundException e) {
            e.printStackTrace();
        }
        if (appId != 0) {
            cachedAppId = appId;
        }
        if (cachedAppId == 0) {
            cachedAppId = UserUtil.getCurrentUid();
        }
        return cachedAppId;
    }

    public boolean isMainProcessFlag() {
        return isMainProcess;
    }

    @Override
    public boolean isSubProcessFlag() {
        return isSubProcess;
    }

    @Override
    public void initLog() {
        LogManager.getInstance().setConfig(LogConfigFactory.createConfig());
        LogReporter.init(LogUploader.getInstance());
    }

    @Override
    public HttpConfig getHttpConfig() {
        // A new GameHttpConfig is built on each call.
        return new GameHttpConfig();
    }

    private void initDynamicFeature() {
        PluginFeatureFactory.getFeature().setup(this);
    }
}
