package sg.bigo.framework.crashanalyze;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.crashreporter.config.CrashReportEnv;

/**
 * Crash reports: with(app) collects the settings, install() takes the uncaught exceptions of every
 * thread. A crash is written to files/crash/ as one report (settings, user data, current page,
 * time since start, the extras the app adds for the crash type, the stack), then the crash goes on
 * to the handler that was there before. Reports stay on the device: no upload address is dialled.
 */
public final class CrashAnalyzer {
    private static final String TAG = "CrashAnalyzer";
    /** Crash type of a Java exception, the one the extras provider is asked about here. */
    public static final int TYPE_JAVA = 0;

    private static final Map<String, String> sUserData = new ConcurrentHashMap<>();
    private static volatile int sCurrentPage;
    private static volatile boolean sPageShown;

    private final Application application;
    private final Map<String, String> values = new LinkedHashMap<>();
    private long crashTime;
    private boolean enabled;
    private int envType;
    private ExtraInfoProvider extraInfoProvider;
    private CrashReportEnv reportEnv;

    /** Extra key/values the app adds to a report of this crash type. */
    public interface ExtraInfoProvider {
        Map<String, String> getExtraInfo(int type, Throwable th);
    }

    private CrashAnalyzer(Application application) {
        this.application = application;
    }

    public static CrashAnalyzer with(Application application) {
        return new CrashAnalyzer(application);
    }

    public static void putUserData(String key, String value) {
        sUserData.put(key, value);
    }

    /** The page on screen (its id), or that it left (shown false). */
    public static void setCurrentPage(int pageId, boolean shown) {
        sCurrentPage = pageId;
        sPageShown = shown;
    }

    public CrashAnalyzer put(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    /** elapsedRealtime of the process start, so a report tells how long the app ran. */
    public CrashAnalyzer setCrashTime(long time) {
        crashTime = time;
        return this;
    }

    public CrashAnalyzer setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CrashAnalyzer setEnvType(int envType) {
        this.envType = envType;
        return this;
    }

    public CrashAnalyzer setExtraInfoProvider(ExtraInfoProvider provider) {
        extraInfoProvider = provider;
        return this;
    }

    public CrashAnalyzer setReportEnv(CrashReportEnv env) {
        reportEnv = env;
        return this;
    }

    public void install() {
        if (!enabled) {
            return;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> {
            try {
                write(thread, th);
            } catch (Throwable failed) {
                Log.e(TAG, "writing the crash report failed", failed);
            }
            if (previous != null) {
                previous.uncaughtException(thread, th);
            }
        });
    }

    private void write(Thread thread, Throwable th) throws IOException {
        StringBuilder report = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            report.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        report.append("ENV_TYPE=").append(envType).append('\n');
        report.append("RUN_MS=").append(SystemClock.elapsedRealtime() - crashTime).append('\n');
        report.append("PAGE=").append(sCurrentPage).append(sPageShown ? "" : " (left)").append('\n');
        report.append("THREAD=").append(thread.getName()).append('\n');
        if (reportEnv != null) {
            report.append("UID=").append(reportEnv.getUid()).append('\n');
        }
        for (Map.Entry<String, String> e : sUserData.entrySet()) {
            report.append("user.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        if (extraInfoProvider != null) {
            Map<String, String> extras = extraInfoProvider.getExtraInfo(TYPE_JAVA, th);
            if (extras != null) {
                for (Map.Entry<String, String> e : extras.entrySet()) {
                    report.append("extra.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            }
        }
        StringWriter stack = new StringWriter();
        th.printStackTrace(new PrintWriter(stack));
        report.append(stack);
        File dir = new File(application.getFilesDir(), "crash");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".txt"))) {
            out.write(report.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
