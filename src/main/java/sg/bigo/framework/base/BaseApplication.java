package sg.bigo.framework.base;

import android.app.Application;

import sg.bigo.framework.config.HttpConfig;
import sg.bigo.framework.network.NetworkMonitor;

/**
 * Application base: each process sets up its logging and then the HTTP settings and connectivity
 * watch from the config the app gives.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initLog();
        NetworkMonitor.init(getHttpConfig());
    }

    /** True in the app's sub process. */
    public abstract boolean isSubProcessFlag();

    /** Configures the log system; runs first in onCreate. */
    public abstract void initLog();

    /** The HTTP settings of this app, or null to keep the defaults. */
    public abstract HttpConfig getHttpConfig();
}
