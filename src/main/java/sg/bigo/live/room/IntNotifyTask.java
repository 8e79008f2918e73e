/*
 * Runnable that, when run, passes its captured int to onIntChanged on every non-null listener in
 * the owning registry's listeners collection.
 */
package sg.bigo.live.room;

class IntNotifyTask implements Runnable {
    final ListenerRegistry owner;
    final int value;

    IntNotifyTask(ListenerRegistry registry, int value) {
        this.owner = registry;
        this.value = value;
    }

    @Override
    public void run() {
        for (RoomLink roomLink : this.owner.listeners) {
            if (roomLink != null) {
                roomLink.onIntChanged(this.value);
            }
        }
    }
}
