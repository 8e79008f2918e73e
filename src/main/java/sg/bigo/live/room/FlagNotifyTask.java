/*
 * Runnable that, when run, passes its captured flag to onFlagChanged on every non-null listener in
 * the owning registry's listeners collection.
 */
package sg.bigo.live.room;

class FlagNotifyTask implements Runnable {
    final boolean flag;
    final ListenerRegistry owner;

    FlagNotifyTask(ListenerRegistry registry, boolean flag) {
        this.owner = registry;
        this.flag = flag;
    }

    @Override
    public void run() {
        for (RoomLink roomLink : this.owner.listeners) {
            if (roomLink != null) {
                roomLink.onFlagChanged(this.flag);
            }
        }
    }
}
