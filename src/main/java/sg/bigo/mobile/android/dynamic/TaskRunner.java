package sg.bigo.mobile.android.dynamic;

/**
 * One scheduler pass: takes the head task, starts it, requeues it or drops it, then reschedules
 * while the queue is non-empty.
 */
class TaskRunner implements Runnable {

    final DownloadScheduler scheduler;

    TaskRunner(final DownloadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        // When the queue is empty, the runner clears running and stops without rescheduling.
        if (!scheduler.hasPendingTasks()) {
            DownloadScheduler.running = false;
            return;
        }
        // 20 minutes
        DownloadScheduler.delayMs = 1200 * 1000;
        // take the next task from the queue.
        final DownloadScheduler.DownloadTask task = scheduler.queue.poll();
        // poll removes the task, and it stays out of the queue unless one of the offers below puts
        // it back.
        if (task != null) {
            final int status = task.getStatus();
            // installed
            if (status == 2) {
                // it should run again immediately for the installed module.
                scheduler.scheduleNow();
                // running stays true here because scheduleNow has just set it.
                return;
            }
            // downloading
            if (status == 1) {
                // A downloading task goes back to the tail only while its request has no session
                // id; otherwise it leaves the queue.
                if (task.request.getSessionId() == 0) {
                    scheduler.queue.offer(task);
                }
            } else if (status == 0) {
                // not started: start it only when no other task is downloading.
                if (!scheduler.hasActiveDownload()) {
                    if (task.request.getSessionId() == 0) {
                        scheduler.queue.offer(task);
                    }
                    task.execute();
                } else {
                    // offerFirst keeps the waiting task at the head so the next pass tries it
                    // first.
                    scheduler.queue.offerFirst(task);
                }
            }
        }
        if (scheduler.hasPendingTasks()) {
            scheduler.scheduleRunner();
        }
        DownloadScheduler.running = false;
    }
}
