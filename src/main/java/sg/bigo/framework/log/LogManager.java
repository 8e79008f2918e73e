package sg.bigo.framework.log;

import android.text.TextUtils;

import java.io.File;

import sg.bigo.log.Logger;

/**
 * The log system: holds the configuration the app sets, prepares the log folder on init and is
 * marked running by start.
 */
public class LogManager {
    private static final String TAG = "LogManager";

    /** Where log files go and how large one may grow. */
    public static class Config {
        public final String logDir;
        public final long maxFileSize;
        public final boolean writeToFile;

        public Config(String logDir, long maxFileSize, boolean writeToFile) {
            this.logDir = logDir;
            this.maxFileSize = maxFileSize;
            this.writeToFile = writeToFile;
        }
    }

    private static final LogManager INSTANCE = new LogManager();

    private volatile Config config;
    private volatile boolean initialized;
    private volatile boolean started;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    /** Creates the log folder of the config; without a config or file logging nothing is made. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        Config c = config;
        if (c != null && c.writeToFile && !TextUtils.isEmpty(c.logDir)) {
            File dir = new File(c.logDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                Logger.w(TAG, "cannot create log dir " + c.logDir);
            }
        }
        initialized = true;
    }

    public synchronized void start() {
        if (!initialized) {
            init();
        }
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
