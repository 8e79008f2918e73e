/*
 * Listeners sit in a copy-on-write list, whose iterators walk a snapshot, so add and remove can
 * run during a notification loop. Each notify method wraps its arguments, with this registry, in a
 * task passed to UiThread.run. release passes the release notice to UiThread.run before the clear.
 */
package sg.bigo.live.room;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.common.UiThread;

/**
 * Keeps a room's listeners and hands each event to all of them on the main thread.
 */
public class ListenerRegistry {
    final List<RoomLink> listeners = new CopyOnWriteArrayList<>();

    public void add(RoomLink listener) {
        // Null and already-held listeners are ignored, so each listener is held at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(RoomLink listener) {
        listeners.remove(listener);
    }

    public void notifyStarted() {
        UiThread.run(new StartNotifyTask(this));
    }

    public void notifyLeft() {
        UiThread.run(new LeaveNotifyTask(this));
    }

    public void notifyDisconnected() {
        UiThread.run(new DisconnectNotifyTask(this));
    }

    /** Tells the listeners the room is gone, then forgets them. */
    public void release() {
        UiThread.run(new ReleaseListenersTask(this));
        // The clear also goes through UiThread.run, after the release task, instead of happening
        // at once.
        UiThread.run(listeners::clear);
    }

    public void notifyMicError(boolean hasError) {
        UiThread.run(new FlagNotifyTask(this, hasError));
    }

    public void notifySpeakerMuted(boolean muted) {
        UiThread.run(new BooleanNotifyTask(this, muted));
    }

    public void notifyMicAndSpeaker(boolean micOpen, boolean speakerMuted) {
        UiThread.run(new DualFlagNotifyTask(this, micOpen, speakerMuted));
    }

    public void notifyMediaState(int state) {
        UiThread.run(new IntNotifyTask(this, state));
    }

    public void notifyVoice(int uid, int volume) {
        UiThread.run(new DualValueNotifyTask(this, uid, volume));
    }
}
