package sg.bigo.sdk.blivestat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import sg.bigo.sdk.blivestat.log.StatLogger;

/**
 * The stats SDK's one worker thread: events are collected, cached and handed to the HTTP client
 * there, one task after the other.
 */
final class TaskScheduler {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "blivestat");
        thread.setDaemon(true);
        return thread;
    });

    private TaskScheduler() {
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(guarded(task));
    }

    static ScheduledFuture schedule(Runnable task, int delayMs) {
        return EXECUTOR.schedule(guarded(task), delayMs, TimeUnit.MILLISECONDS);
    }

    /** A null future is ignored; a task that is already running finishes. */
    static void cancel(ScheduledFuture future) {
        if (future != null) {
            future.cancel(false);
        }
    }

    /** A failing task is logged, so it cannot stop the tasks after it. */
    private static Runnable guarded(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable e) {
                StatLogger.error("BLiveStatisSDK", "task " + task + " failed: " + e);
            }
        };
    }
}
