/*
 * Runnable that, when run, passes its captured flag to onBooleanChanged on every non-null listener
 * in the owning registry's listeners collection.
 */
package sg.bigo.live.room;

class BooleanNotifyTask implements Runnable {
    final boolean flag;
    final ListenerRegistry owner;

    BooleanNotifyTask(ListenerRegistry registry, boolean flag) {
        this.owner = registry;
        this.flag = flag;
    }

    @Override
    public void run() {
        for (RoomLink roomLink : this.owner.listeners) {
            if (roomLink != null) {
                roomLink.onBooleanChanged(this.flag);
            }
        }
    }
}
