/*
 * Runnable that, when run, calls onDualValueChanged with both captured ints, in constructor order,
 * on every non-null listener held in the owning registry's listeners collection, skipping null
 * entries.
 */
package sg.bigo.live.room;

class DualValueNotifyTask implements Runnable {
    final int firstValue;
    final ListenerRegistry owner;
    final int secondValue;

    DualValueNotifyTask(ListenerRegistry registry, int firstValue, int secondValue) {
        this.owner = registry;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        for (RoomLink roomLink : this.owner.listeners) {
            if (roomLink != null) {
                roomLink.onDualValueChanged(this.firstValue, this.secondValue);
            }
        }
    }
}
