/*
 * Runnable that, when run, calls onDisconnected on every non-null listener in the owning
 * registry's listeners collection, skipping null entries.
 */
package sg.bigo.live.room;

class DisconnectNotifyTask implements Runnable {
    final ListenerRegistry owner;

    DisconnectNotifyTask(ListenerRegistry registry) {
        this.owner = registry;
    }

    @Override
    public void run() {
        for (RoomLink listener : this.owner.listeners) {
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }
}
