package sg.bigo.live.room;

/**
 * Listener of a voice room: the room's life (started, left, disconnected, released) and its state
 * changes, each delivered on the main thread by {@link ListenerRegistry}.
 */
public interface RoomLink {
    void onStarted();

    void onLeft();

    void onDisconnected();

    void onReleased();

    /** The mic error flag: true while the mic can't be used. */
    void onFlagChanged(boolean flag);

    /** The speaker mute state. */
    void onBooleanChanged(boolean flag);

    /** Mic open, speaker muted. */
    void onDualFlagChanged(boolean firstFlag, boolean secondFlag);

    /** The room's media state. */
    void onIntChanged(int value);

    /** A player's uid and their voice volume. */
    void onDualValueChanged(int firstValue, int secondValue);
}
