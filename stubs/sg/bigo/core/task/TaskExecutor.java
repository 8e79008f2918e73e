// Stand-in for the Bigo core SDK's task executor: runs each task on the thread pool of its TaskType.
package sg.bigo.core.task;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Map<TaskType, ThreadPoolExecutor> pools = new EnumMap<>(TaskType.class);

    private TaskExecutor() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        pools.put(TaskType.BACKGROUND, newPool("background", 2));
        pools.put(TaskType.IO, newPool("io", 4));
        pools.put(TaskType.NETWORK, newPool("network", 4));
        pools.put(TaskType.WORK, newPool("work", cores));
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(TaskType type, Runnable task) {
        pools.get(type).execute(task);
    }

    public void execute(TaskType type, Runnable task, sg.bigo.common.function.ResultConsumer<Throwable> onError) {
        pools.get(type).execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                onError.accept(t);
            }
        });
    }

    /**
     * The general-purpose pool, for callers that schedule their own work (e.g. bolts tasks).
     */
    public Executor getExecutor() {
        return pools.get(TaskType.WORK);
    }

    private static ThreadPoolExecutor newPool(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "task-" + name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
