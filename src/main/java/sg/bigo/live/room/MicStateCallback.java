/*
 * Adapts RoomLink so a subclass implements only onMicError, to which onFlagChanged forwards the
 * flag. Every other event lands in an empty body that a subclass may override.
 */
package sg.bigo.live.room;

/**
 * A room listener that only cares about the mic error flag.
 */
public abstract class MicStateCallback implements RoomLink {

    public abstract void onMicError(boolean hasError);

    @Override
    public void onFlagChanged(boolean flag) {
        onMicError(flag);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLeft() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onBooleanChanged(boolean flag) {
    }

    @Override
    public void onDualFlagChanged(boolean firstFlag, boolean secondFlag) {
    }

    @Override
    public void onIntChanged(int value) {
    }

    @Override
    public void onDualValueChanged(int firstValue, int secondValue) {
    }
}
