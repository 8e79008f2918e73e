/*
 * Runnable that, when run, calls onDualFlagChanged with both captured flags, in constructor order,
 * on every non-null listener held in the owning registry's listeners collection, skipping null
 * entries.
 */
package sg.bigo.live.room;

class DualFlagNotifyTask implements Runnable {
    final boolean firstFlag;
    final ListenerRegistry owner;
    final boolean secondFlag;

    DualFlagNotifyTask(ListenerRegistry registry, boolean firstFlag, boolean secondFlag) {
        this.owner = registry;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void run() {
        for (RoomLink roomLink : this.owner.listeners) {
            if (roomLink != null) {
                roomLink.onDualFlagChanged(this.firstFlag, this.secondFlag);
            }
        }
    }
}
