/*
 * Runnable that, when run, calls onStarted on every non-null listener in the owning registry's
 * listeners collection, skipping null entries.
 */
package sg.bigo.live.room;

class StartNotifyTask implements Runnable {
    final ListenerRegistry owner;

    StartNotifyTask(ListenerRegistry registry) {
        this.owner = registry;
    }

    @Override
    public void run() {
        for (RoomLink listener : this.owner.listeners) {
            if (listener != null) {
                listener.onStarted();
            }
        }
    }
}
