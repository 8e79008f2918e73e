/*
 * Singleton that decides when collocation items are pulled. Three things trigger it: the periodic
 * job, the app moving to the foreground, and the link connecting after a request was deferred.
 * Each trigger moves to the network executor, goes through ProtoTaskUtils.runOnProtoReady, then
 * reaches doStart, which checks a 30-minute throttle saved in AppStatusPrefs and the link state.
 * When both pass, the pending items are filtered and pulled in batches of three, ten seconds
 * apart. pendingRequest carries a deferred request across a disconnect.
 */
package sg.bigo.game.collocation;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.common.AppContext;
import sg.bigo.common.CollectionUtils;
import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.collocation.pull.CollocationItem;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.utils.AppStatusPrefs;
import sg.bigo.game.utils.ProtoTaskUtils;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;

public class CollocationManager implements LinkdConnListener {
    /**
     * Serves as both the period of the scheduled job and the minimum gap between two passing
     * doStart runs.
     */
    private static final long jobInterval = TimeUnit.MINUTES.toMillis(30);
    public static final long recheckInterval = TimeUnit.MINUTES.toMillis(30);
    /**
     * Delay between successive batches in sendCollocations.
     */
    private static final long retryDelay = TimeUnit.SECONDS.toMillis(10);
    public static final long sixHourInterval = TimeUnit.HOURS.toMillis(6);
    public static final long twelveHourInterval = TimeUnit.HOURS.toMillis(12);
    public static final long dayInterval = TimeUnit.HOURS.toMillis(24);
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ForegroundListener(this);
    /**
     * Only grows. Items stay here after being pulled, and on each run needPull decides whether
     * they go again.
     */
    private List<CollocationItem> pendingCollocations = new LinkedList();
    /**
     * True while a request is waiting for the link; cleared by a passing doStart or by the
     * compareAndSet in onLinkdConnStat.
     */
    private AtomicBoolean pendingRequest = new AtomicBoolean(false);
    /**
     * Source of the token for the most recent inter-batch delay; null until the first batch is
     * sent.
     */
    private bolts.CancellationTokenSource requestTask;

    public static CollocationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Listener registration and job scheduling run on a background task, so start returns at once.
     */
    public void start() {
        TaskExecutor.getInstance().execute(TaskType.BACKGROUND, new Runnable() {
            @Override
            public final void run() {
                CollocationManager.this.initialize();
            }
        });
    }

    private void initialize() {
        LinkdStateMonitor.addListener(this);
        AppContext.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        scheduleJob();
    }

    public void addPending(CollocationItem collocationItem) {
        this.pendingCollocations.add(collocationItem);
    }

    /**
     * Uses job id 1. An existing pending job with that id is left alone, so repeated starts do not
     * reset its period. The job requires charging, and scheduling errors are logged rather than
     * thrown.
     */
    private void scheduleJob() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) AppContext.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
            if (!CollectionUtils.isEmpty(allPendingJobs)) {
                Iterator<JobInfo> it = allPendingJobs.iterator();
                while (it.hasNext()) {
                    if (1 == it.next().getId()) {
                        Logger.i("CollocationManager", "collocation job already exist");
                        return;
                    }
                }
            }
            ComponentName componentName = new ComponentName(AppContext.getContext(), CollocationJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
            builder.setPeriodic(jobInterval).setRequiredNetworkType(1).setRequiresCharging(true).setRequiresDeviceIdle(false);
            Logger.i("CollocationManager", "schedule collocation job");
            try {
                jobScheduler.schedule(builder.build());
            } catch (IllegalArgumentException e) {
                Logger.e("CollocationManager", "schedule collocation job failed: " + e.getMessage());
            }
        }
    }

    private void runDoStartInBackground() {
        ProtoTaskUtils.runOnProtoReady(new Runnable() {
            @Override
            public final void run() {
                CollocationManager.this.doStart();
            }
        });
    }

    /**
     * Safe to call from any thread in the sense that the work always moves to the network executor
     * before doStart runs.
     */
    void requestCollocations() {
        TaskExecutor.getInstance().execute(TaskType.NETWORK, new Runnable() {
            @Override
            public final void run() {
                CollocationManager.this.runDoStartInBackground();
            }
        });
    }

    private void doStart() {
        Logger.i("CollocationManager", "doStart");
        // The throttle check, the link check and the timestamp update all run under the lock, so
        // two concurrent triggers cannot both pass the 30-minute gate.
        synchronized (this) {
            if (!checkRequestInterval()) {
                Logger.i("CollocationManager", "checkRequestInterval false");
                return;
            }
            // The timestamp is not written while offline, so the deferred request can still pass
            // the throttle when onLinkdConnStat later reports 2.
            if (!LinkdStateMonitor.isConnected()) {
                this.pendingRequest.set(true);
                return;
            }
            markRequested();
            this.pendingRequest.set(false);
        }
        // filterValid drops items in place, so it is given a copy and the items stay pending for
        // later sends.
        List<CollocationItem> filterValid = CollocationFilter.filterValid(new ArrayList<>(this.pendingCollocations));
        Logger.i("CollocationManager", "doStart,collocation size: " + filterValid.size());
        sendCollocations(filterValid);
    }

    private boolean checkRequestInterval() {
        // Passes only when strictly more than 30 minutes have elapsed since the time saved under
        // id 0. For example, with a saved time of 0 ms, 1,800,001 ms passes and exactly 1,800,000
        // ms does not.
        return System.currentTimeMillis() - AppStatusPrefs.getSavedTimeForId(0) > jobInterval;
    }

    private void markRequested() {
        AppStatusPrefs.setSavedTimeForIdNow(0);
    }

    // Pulls up to three items now and schedules the rest after a short delay.
    private void sendCollocations(final List<CollocationItem> list) {
        if (!list.isEmpty()) {
            cancelPendingTimeout();
            final ArrayList arrayList = new ArrayList(3);
            // Takes items from the front, so the shared list shrinks each round; e.g. 7 items go
            // out as 3, 3, then 1, and the next call finds the list empty and stops.
            while (arrayList.size() < 3 && list.size() > 0) {
                arrayList.add(list.remove(0));
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                CollocationItem collocationItem = (CollocationItem) it.next();
                // needPull is checked again because an item's state can change between filtering
                // and this batch.
                if (collocationItem != null && collocationItem.needPull()) {
                    collocationItem.markPulled();
                }
            }
            this.requestTask = new bolts.CancellationTokenSource();
            // After retryDelay the same, now shorter, list object is passed to sendNextBatch for
            // the next round.
            bolts.Task.delay(retryDelay, this.requestTask.getToken()).continueWith(task -> sendNextBatch(list, task));
        }
    }

    private Object sendNextBatch(List list, bolts.Task task) throws Exception {
        sendCollocations(list);
        return null;
    }

    private void cancelPendingTimeout() {
        bolts.CancellationTokenSource uVar = this.requestTask;
        if (uVar != null) {
            uVar.cancel();
        }
    }

    @Override
    public void onLinkdConnStat(int i) {
        // Only state 2 with a deferred request triggers a send; compareAndSet makes several such
        // callbacks in a row fire one request only.
        if (i == 2 && this.pendingRequest.compareAndSet(true, false)) {
            Logger.i("CollocationManager", "do pending request");
            requestCollocations();
        }
    }

    @Override
    public void onLinkdConnCookieChanged(int i, byte[] bArr) {
    }

    /**
     * Holder idiom: class initialization creates the instance once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final CollocationManager INSTANCE = new CollocationManager();
    }
}
