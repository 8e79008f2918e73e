package sg.bigo.game.utils.eventbus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.bigo.game.utils.eventbus.listener.EventBusListener;

/**
 * App-wide bus of string events. A listener registers for a set of event names and is called on the
 * main thread for every post of one of them until it unregisters.
 */
public class EventBus {

    private static final EventBus sInstance = new EventBus();

    private final Map<String, Set<EventBusListener>> mListeners = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return sInstance;
    }

    public void register(EventBusListener listener, String... events) {
        if (listener == null || events == null) {
            return;
        }
        synchronized (mListeners) {
            for (String event : events) {
                Set<EventBusListener> set = mListeners.get(event);
                if (set == null) {
                    set = new LinkedHashSet<>();
                    mListeners.put(event, set);
                }
                set.add(listener);
            }
        }
    }

    public void unregister(EventBusListener listener) {
        synchronized (mListeners) {
            for (Set<EventBusListener> set : mListeners.values()) {
                set.remove(listener);
            }
        }
    }

    /**
     * Delivers at once when called on the main thread, else posts the delivery to it.
     */
    public void post(final String event, final Bundle data) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event, data);
        } else {
            mMainHandler.post(() -> dispatch(event, data));
        }
    }

    private void dispatch(String event, Bundle data) {
        List<EventBusListener> targets;
        synchronized (mListeners) {
            Set<EventBusListener> set = mListeners.get(event);
            if (set == null || set.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(set);
        }
        for (EventBusListener listener : targets) {
            synchronized (mListeners) {
                // A listener removed by an earlier one in this round is not called any more.
                Set<EventBusListener> set = mListeners.get(event);
                if (set == null || !set.contains(listener)) {
                    continue;
                }
            }
            listener.onBusEvent(event, data);
        }
    }
}
