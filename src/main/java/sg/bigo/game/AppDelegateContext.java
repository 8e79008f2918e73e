/*
 * Answers the AppConfig questions the delegates ask. The ids and keys are fixed constants, while
 * the channel, package name and app name are read from ChannelUtil or the context on each call.
 * coreConfig and pushConfig build a new object per call from those same getters.
 */
package sg.bigo.game;

import android.content.Context;

import sg.bigo.game.app.AppConfig;
import sg.bigo.game.startup.StartupInitializer;
import sg.bigo.game.utils.ChannelUtil;
import sg.bigo.sdk.push.PushConfig;

/**
 * The app's configuration as the delegates read it, taken from the application it is built for.
 */
public class AppDelegateContext implements AppConfig {
    /** Numeric id of the app at the service SDK, as AbsApplicationDelegate passes it. */
    private static final String APP_ID = "13";
    /**
     * The same value serves as buid here and as the SDK, stat and push key below.
     */
    private static final String BUID = "happycrush";
    private static final String APP_KEY = "happycrush";

    private final Context context;

    public AppDelegateContext(Context context) {
        this.context = context;
    }

    @Override
    public String appId() {
        return APP_ID;
    }

    @Override
    public String buid() {
        return BUID;
    }

    @Override
    public String channel() {
        return ChannelUtil.getChannel();
    }

    @Override
    public StartupInitializer.CoreConfig coreConfig() {
        // The app name comes from the string resource, so it follows the device's locale at the
        // time of the call.
        return new StartupInitializer.CoreConfig(getAppName());
    }

    @Override
    public String crashAppId() {
        return APP_ID;
    }

    @Override
    public Class<?>[] launchClasses() {
        // None named: the first activity resumed, the launch screen, ends the measurement.
        return new Class<?>[0];
    }

    @Override
    public int[] launchExtra() {
        return new int[0];
    }

    @Override
    public String mainPackage() {
        // Both mainPackage and getHostName return the context's package name.
        return context.getPackageName();
    }

    @Override
    public PushConfig pushConfig() {
        // Pairs the push key with the channel as ChannelUtil reports it at this moment.
        return new PushConfig(getPushAppKey(), channel());
    }

    @Override
    public String sdkKey() {
        return APP_KEY;
    }

    @Override
    public Integer statAppId() {
        // Parses the string id: "13" gives the Integer 13. A non-numeric APP_ID would throw
        // NumberFormatException here.
        return Integer.valueOf(APP_ID);
    }

    @Override
    public String statAppKey() {
        return APP_KEY;
    }

    @Override
    public String storageDir() {
        return null;
    }

    @Override
    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    @Override
    public String getHostName() {
        return context.getPackageName();
    }

    @Override
    public String getPushAppKey() {
        return APP_KEY;
    }
}
