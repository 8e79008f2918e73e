/*
 * Buffers analytics events per app key and turns them into encoded stats packets for
 * StatHttpSender. addEvent wraps each caller map in a BigoCommonEvent tagged with the current
 * network type and appends it to pendingEvents, which the constructor restores from PrefStore. The
 * event is then either flushed at once or passed to sendBatchIfReady, which saves the list and
 * arms a three-minute FlushTask. flushNow drains the list under the static semaphore, attaches
 * extras, and sends one encoded stats object per network-type group. reportAlarm skips the pending
 * list and dispatches its events straight away.
 */
package sg.bigo.sdk.blivestat;

import android.content.Context;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import sg.bigo.sdk.blivestat.base.event.EventConfig;
import sg.bigo.sdk.blivestat.base.generalstat.AbstractCommonStats;
import sg.bigo.sdk.blivestat.base.generalstat.BigoCommonEvent;
import sg.bigo.sdk.blivestat.base.generalstat.IndigoCommonStats;
import sg.bigo.sdk.blivestat.info.CommonInfoFiller;
import sg.bigo.sdk.blivestat.log.StatLogger;
import sg.bigo.sdk.blivestat.util.DebugLogger;
import sg.bigo.sdk.blivestat.util.DeviceInfo;
import sg.bigo.sdk.blivestat.util.NetworkUtils;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GeneralStatsCollector {

    /**
     * When null, addEvent, dispatchEvents, sendBatchIfReady, flushIfPending and reportAlarm return
     * without doing anything.
     */
    private Context context;

    /**
     * Copied without null values into each pending event's log_extra at flush time, and into
     * abExtra of IndigoCommonStats packets.
     */
    private Map<String, String> extras;

    /**
     * Key under which PrefStore loads, saves and clears this collector's pending events.
     */
    private String appKey;

    /**
     * Static, so its single permit guards pendingEvents across every collector instance; it is
     * held only around the append, copy, or copy-and-clear of the list.
     */
    private static Semaphore lock = new Semaphore(1);

    /**
     * Events waiting for the next flush; sendBatchIfReady saves them to PrefStore, and flushNow
     * clears that stored copy after sending.
     */
    private List<BigoCommonEvent> pendingEvents;

    /**
     * Three minutes, that is 180000 ms, between the first deferred event and its scheduled flush.
     */
    private static final int FLUSH_DELAY_MS = (int) TimeUnit.MINUTES.toMillis(3);

    /**
     * Non-null while a delayed flush is scheduled; package-visible so FlushTask can reset it,
     * letting a later deferred event schedule a new one.
     */
    ScheduledFuture flushFuture;

    GeneralStatsCollector(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        // Events saved by sendBatchIfReady before a restart are restored here and go out with the
        // next flush.
        this.pendingEvents = PrefStore.loadEvents(context, appKey);
    }

    /**
     * Null-valued keys are collected first and removed after the loop, since removing from a
     * HashMap while iterating its keySet throws ConcurrentModificationException; for example {a=1,
     * b=null} becomes {a=1}. A null map is ignored.
     */
    private static void removeNullValues(Map map) {
        if (map == null) {
            return;
        }
        List<Object> nullKeys = null;
        for (Object key : map.keySet()) {
            if (map.get(key) == null) {
                if (nullKeys == null) {
                    nullKeys = new ArrayList<>(1);
                }
                nullKeys.add(key);
            }
        }
        if (nullKeys != null && nullKeys.size() > 0) {
            for (Object key : nullKeys) {
                map.remove(key);
            }
        }
    }

    /**
     * @param eventId   event identifier
     * @param events    event parameters
     * @param defered send the event along with pending ones when:
     *                             1. the scheduled flush runs; or
     *                             2. 20 or more events are pending.
     */
    public void addEvent(String eventId, final Map<String, String> events, final boolean defered) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventId) || events == null) {
            return;
        }

        // check eventParam basic info.
        final Map<String, String> eventInfo = new HashMap<>(events);
        // The copy made above keeps the caller's map untouched when the network type is added here
        // and later removed by dispatchEvents; the type is stored as a string, so 1 becomes "1",
        // and serves as the grouping key.
        final int networkType = NetworkUtils.getNetworkType(context);
        eventInfo.put("bb423e061e09d0b0", String.valueOf(networkType));
        // A pending flush request first sends the events already queued, before this one is added;
        // with nothing queued the request is just cleared.
        if (DeviceInfo.isFlushRequested()) {
            boolean hasPending = pendingEvents.size() > 0;
            if (hasPending) {
                flushNow();
            } else {
                DeviceInfo.clearFlushRequest();
            }
        }

        BigoCommonEvent reportItem = new BigoCommonEvent();
        // Common fields are filled when the event is added, not when it is flushed.
        CommonInfoFiller.fill(context, reportItem);
        reportItem.event_id = eventId;
        reportItem.event_info = eventInfo;

        try {
            // The permit keeps this append from interleaving with flushNow copying and clearing
            // the list.
            lock.acquireUninterruptibly();
            pendingEvents.add(reportItem);
        } catch (Exception e) {
            StatLogger.error("BLiveStatisSDK", "AddEventLock exception:" + e.getMessage());
        }finally{
            lock.release();
        }
        // Null values are stripped from the copy only, never from the caller's map.
        removeNullValues(reportItem.event_info);
        // Immediate mode flushes this event together with everything already pending; deferred
        // mode lets sendBatchIfReady choose between a size-triggered flush and a delayed one.
        if (!defered) {
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("SendImmediately -> eventId=" + eventId
                        + ", events=" + eventInfo + ", extras=" + extras);
            }
            flushNow();
        } else {
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("SendDefer -> eventId=" + eventId
                        + ", events=" + eventInfo + ", extras=" + extras);
            }
            sendBatchIfReady();
        }
    }

    /**
     * Groups events by the network-type value that addEvent put in event_info and sends one
     * encoded stats packet per group, passing needCached on to enqueueBuffer. For example, three
     * events tagged "2", "2" and "3" give two packets, one holding two events and one holding one.
     */
    private void dispatchEvents(List<BigoCommonEvent> events, boolean needCached) {
        if (context == null) {
            return;
        }
        if (events == null || events.isEmpty()) {
            return;
        }

        // pack events into one stats entry per grouping key.
        Map<String, List<BigoCommonEvent>> batches = new HashMap<>();
        for (BigoCommonEvent event : events) {
            // Null events and events without the network-type entry are grouped under "1". Events
            // that carry it have the entry removed, so the value goes to CommonInfoFiller once for
            // the whole group rather than inside each event.
            if (event == null || event.event_info == null
                    || !event.event_info.containsKey("bb423e061e09d0b0")) {
                String key = "1";
                List<BigoCommonEvent> batch = batches.get(key);
                if (batch == null) {
                    batch = new ArrayList<>();
                    batches.put(key, batch);
                }
                batch.add(event);
            } else{
                String key = event.event_info.remove("bb423e061e09d0b0");
                List<BigoCommonEvent> batch = batches.get(key);
                if (batch == null) {
                    batch = new ArrayList<>();
                    batches.put(key, batch);
                }
                batch.add(event);
            }
        }

        Set<String> networkTypes = batches.keySet();
        for (String key : networkTypes) {
            // Each group gets a fresh stats object of the kind chosen by EventConfig.appType, plus
            // the current session id.
            AbstractCommonStats stats = AbstractCommonStats.getInstance(EventConfig.appType);
            CommonInfoFiller.fill(context, stats, key);
            stats.events = batches.get(key);
            String sessionId = SessionManager.getSessionId();
            stats.session_id = sessionId;
            // Only IndigoCommonStats packets get abExtra, and each one gets its own copy of
            // extras.
            if (stats instanceof IndigoCommonStats) {
                if (extras != null) {
                    ((IndigoCommonStats) stats).abExtra = new HashMap<>(extras);
                }
            }
            // Encoded with the stats object's own uri; StatHttpSender stores the buffer before
            // sending it.
            ByteBuffer bb = ProtoEncoder.encode(stats.uri(), stats);
            StatHttpSender.getInstance().enqueueBuffer(bb, needCached);
        }
    }

    /**
     * Drains every pending event in one pass; addEvent, sendBatchIfReady, flushIfPending and
     * FlushTask all call it.
     */
    final void flushNow() {
        // Cancelling first stops a scheduled FlushTask from firing later for a list this call is
        // about to empty.
        cancelScheduledFlush();

        // if lock error or other exception happens, pendingEvents won't clear
        List<BigoCommonEvent> events = null;
        try {
            lock.acquireUninterruptibly();
            // Extras are stamped while the permit is held, so every drained event gets them. The
            // list is then copied and cleared, so events added after this point wait for the next
            // flush.
            applyExtras();
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        } catch (Exception e) {
            StatLogger.error("BLiveStatisSDK", "sendGeneralStatsRightnow Exception: " + e.getMessage());
        }finally {
            lock.release();
        }
        // Sending happens outside the permit; if the copy failed, events stays null and
        // dispatchEvents returns without sending.
        logTriggerSend(events);
        dispatchEvents(events, true);
        // The stored copy is dropped once the drained events have gone through StatHttpSender,
        // which saves each packet itself.
        PrefStore.clearEvents(context, appKey);
    }

    /**
     * All pending events share one null-free copy of extras; when extras is null, existing
     * log_extra values are left as they are.
     */
    private void applyExtras() {
        if (pendingEvents.size() > 0) {
            HashMap<String, String> extras = null;
            if (this.extras != null) {
                extras = new HashMap<>(this.extras);
                removeNullValues(extras);
            }
            for (BigoCommonEvent event : pendingEvents) {
                if (EventConfig.appType == 62) {
                    // no extras are attached for this app type
                    event.log_extra = null;
                    continue;
                }
                if (extras != null) {
                    event.log_extra = extras;
                }
            }
        }
    }

    /**
     * Debug-only: logs just the ids of the events about to be sent, skipping null ids, as in
     * TriggerSend -> [a, b].
     */
    private void logTriggerSend(List<BigoCommonEvent> events) {
        if (DebugLogger.isEnabled()) {
            if (events != null) {
                List<String> eventIds = new ArrayList<>();
                for (BigoCommonEvent event : events) {
                    if (event.event_id != null) {
                        eventIds.add(event.event_id);
                    }
                }
                DebugLogger.log("TriggerSend -> " + eventIds.toString());
            }
        }
    }

    public void sendBatchIfReady() {
        /*
          Sends at once when 20 or more events are pending; otherwise persists
          the pending events and schedules a delayed flush.
         */
        if (context == null) {
            return;
        }
        boolean should_send = pendingEvents.size() >= 20;
        if (should_send) {
            flushNow();
        } else {
            if (!pendingEvents.isEmpty()) {
                List<BigoCommonEvent> snapshot;
                // The list is copied under the permit so PrefStore saves a stable snapshot; every
                // deferred event rewrites the whole stored list.
                lock.acquireUninterruptibly();
                try {
                    snapshot = new ArrayList<>(pendingEvents);
                } finally {
                    lock.release();
                }
                PrefStore.saveEvents(context, snapshot, appKey);
                // Only the first deferred event arms the timer, so later ones don't push the
                // deadline back: events added at 0 s and 60 s are both flushed at 180 s.
                if (flushFuture == null) {
                    scheduleFlush();
                }
            }
        }
    }

    /**
     * Flushes only when something is pending, so an empty list cancels no timer and leaves
     * PrefStore alone.
     */
    public void flushIfPending() {
        if (context == null) {
            return;
        }
        if (pendingEvents.size() > 0) {
            flushNow();
        }
    }

    private void scheduleFlush() {
        // FlushTask runs flushNow after FLUSH_DELAY_MS; the future is kept so flushNow can cancel
        // it.
        flushFuture = TaskScheduler.schedule(new FlushTask(this), FLUSH_DELAY_MS);
    }

    public void cancelScheduledFlush() {
        TaskScheduler.cancel(flushFuture);
        // Resetting the future lets sendBatchIfReady arm a new timer.
        flushFuture = null;
    }

    /**
     * Sends a batch of events that share one eventId at once, bypassing pendingEvents, log_extra
     * and PrefStore. The caller's maps become event_info directly, so their null values are
     * removed in place. No network type is added, so the events fall in group "1" unless a map
     * already carries that entry.
     */
    public void reportAlarm(String eventId, List<Map<String, String>> eventInfos) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (eventInfos == null || eventInfos.isEmpty()) {
            return;
        }
        List<BigoCommonEvent> infos = new ArrayList<>();
        for (Map<String, String> eventInfo : eventInfos) {
            BigoCommonEvent entity = new BigoCommonEvent();
            CommonInfoFiller.fill(context, entity);
            entity.event_id = eventId;
            entity.event_info = eventInfo;
            removeNullValues(entity.event_info);
            infos.add(entity);
        }
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("reportAlarm: " + eventInfos);
        }
        dispatchEvents(infos, true);
    }

}
