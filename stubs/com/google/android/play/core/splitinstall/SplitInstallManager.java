// Stand-in for Play Core's SplitInstallManager: installs a module from the local bundle folder (copies its apk,
// adds it to the app's AssetManager) and reports the session states to the registered listeners.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SplitInstallManager {
    // session states
    private static final int PENDING = 1;
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOADED = 3;
    private static final int INSTALLING = 4;
    private static final int INSTALLED = 5;
    private static final int FAILED = 6;
    private static final int CANCELED = 7;
    // error codes
    private static final int ACTIVE_SESSIONS_LIMIT_EXCEEDED = -1;
    private static final int MODULE_UNAVAILABLE = -2;
    private static final int SESSION_NOT_FOUND = -4;
    private static final int INTERNAL_ERROR = -100;

    private static final AtomicInteger nextSessionId = new AtomicInteger(1);

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, SplitInstallSessionState> sessions = new ConcurrentHashMap<>();

    SplitInstallManager(Context context) {
        this.context = context;
    }

    /**
     * Play Core also has unregisterListener; this stub has none, so a listener stays for the
     * manager's life.
     */
    public void registerListener(SplitInstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Succeeds with the new session id (0 when every module is installed already), then reports PENDING,
     * DOWNLOADING, DOWNLOADED, INSTALLING and INSTALLED, or FAILED.
     */
    public Task<Integer> startInstall(SplitInstallRequest request) {
        Task<Integer> task = new Task<>();
        for (SplitInstallSessionState state : sessions.values()) {
            if (!finished(state.status())) {
                main.post(() -> task.setException(new SplitInstallException(ACTIVE_SESSIONS_LIMIT_EXCEEDED)));
                return task;
            }
        }
        Set<String> installed = getInstalledModules();
        List<String> modules = new ArrayList<>();
        long total = 0;
        for (String module : request.getModuleNames()) {
            if (installed.contains(module)) {
                continue;
            }
            File apk = LocalSplits.sourceApk(module);
            if (apk == null) {
                main.post(() -> task.setException(new SplitInstallException(MODULE_UNAVAILABLE)));
                return task;
            }
            modules.add(module);
            total += apk.length();
        }
        if (modules.isEmpty()) {
            main.post(() -> task.setResult(0));
            return task;
        }
        int id = nextSessionId.getAndIncrement();
        long bytes = total;
        sessions.put(id, new SplitInstallSessionState(id, PENDING, 0, 0, bytes, modules));
        main.post(() -> task.setResult(id));
        step(id, () -> report(id, PENDING, 0, bytes, modules));
        // Play Core reports DOWNLOADING repeatedly as bytes arrive; this stub reports it only at 0
        // and at the full size, after copying every apk in one step.
        step(id, () -> report(id, DOWNLOADING, 0, bytes, modules));
        step(id, () -> {
            try {
                for (String module : modules) {
                    LocalSplits.download(context, module);
                }
            } catch (IOException e) {
                sessions.put(id, new SplitInstallSessionState(id, FAILED, INTERNAL_ERROR, 0, bytes, modules));
                report(sessions.get(id));
                return;
            }
            report(id, DOWNLOADING, bytes, bytes, modules);
        });
        step(id, () -> report(id, DOWNLOADED, bytes, bytes, modules));
        step(id, () -> report(id, INSTALLING, bytes, bytes, modules));
        step(id, () -> {
            LocalSplits.load(context);
            report(id, INSTALLED, bytes, bytes, modules);
        });
        return task;
    }

    public Task<SplitInstallSessionState> getSessionState(int sessionId) {
        Task<SplitInstallSessionState> task = new Task<>();
        SplitInstallSessionState state = sessions.get(sessionId);
        if (state != null) {
            // This completes before the call returns, unlike Play Core, whose answer comes later
            // from the Play Store service.
            task.setResult(state);
        } else {
            task.setException(new SplitInstallException(SESSION_NOT_FOUND));
        }
        return task;
    }

    public Task<Void> cancelInstall(int sessionId) {
        Task<Void> task = new Task<>();
        SplitInstallSessionState state = sessions.get(sessionId);
        if (state == null) {
            main.post(() -> task.setException(new SplitInstallException(SESSION_NOT_FOUND)));
            return task;
        }
        main.post(() -> {
            SplitInstallSessionState now = sessions.get(sessionId);
            if (!finished(now.status())) {
                report(sessionId, CANCELED, now.bytesDownloaded(), now.totalBytesToDownload(), now.moduleNames());
            }
            task.setResult(null);
        });
        return task;
    }

    /** Names compare without case: the code asks for "Chest", the bundle's split is "chest". */
    public Set<String> getInstalledModules() {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        names.addAll(LocalSplits.installed(context).keySet());
        return names;
    }

    private static boolean finished(int status) {
        return status == INSTALLED || status == FAILED || status == CANCELED;
    }

    /** Runs one step of a session on the main thread, unless the session has ended meanwhile. */
    private void step(int id, Runnable work) {
        main.post(() -> {
            if (!finished(sessions.get(id).status())) {
                work.run();
            }
        });
    }

    private void report(int id, int status, long done, long total, List<String> modules) {
        SplitInstallSessionState state = new SplitInstallSessionState(id, status, 0, done, total, modules);
        sessions.put(id, state);
        report(state);
    }

    private void report(SplitInstallSessionState state) {
        for (SplitInstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }
}
