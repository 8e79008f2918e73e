/*
 * Runnable that, when run, calls onReleased on every non-null listener in the owning registry's
 * listeners collection, skipping null entries.
 */
package sg.bigo.live.room;

class ReleaseListenersTask implements Runnable {
    final ListenerRegistry owner;

    ReleaseListenersTask(ListenerRegistry registry) {
        this.owner = registry;
    }

    @Override
    public void run() {
        for (RoomLink listener : this.owner.listeners) {
            if (listener != null) {
                listener.onReleased();
            }
        }
    }
}
