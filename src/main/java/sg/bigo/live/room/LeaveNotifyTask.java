/*
 * Runnable that, when run, calls onLeft on every non-null listener in the owning registry's
 * listeners collection, skipping null entries.
 */
package sg.bigo.live.room;

class LeaveNotifyTask implements Runnable {
    final ListenerRegistry owner;

    LeaveNotifyTask(ListenerRegistry registry) {
        this.owner = registry;
    }

    @Override
    public void run() {
        for (RoomLink listener : this.owner.listeners) {
            if (listener != null) {
                listener.onLeft();
            }
        }
    }
}
