/*
 * Holds the process's single room session under the instance's lock: enter records the local uid
 * and room id, and isInRoom is true while the room id is nonzero.
 */
package sg.bigo.live.room;

/**
 * The one voice-room session of the process: which room is joined, by whom, and the listeners
 * told about it.
 */
public class RoomSession {
    private static final RoomSession INSTANCE = new RoomSession();

    private final ListenerRegistry registry = new ListenerRegistry();
    private boolean initialized;
    private long roomId;
    private int selfUid;

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public ListenerRegistry listeners() {
        return registry;
    }

    public synchronized void enter(int selfUid, long roomId) {
        this.selfUid = selfUid;
        this.roomId = roomId;
    }

    public synchronized void exit() {
        // Only the room id is cleared, so selfUid keeps the last value; entering with room id 0
        // also reads as not in a room.
        roomId = 0;
    }

    public synchronized long roomId() {
        return roomId;
    }

    public synchronized int selfUid() {
        return selfUid;
    }

    public synchronized boolean isInRoom() {
        return roomId != 0;
    }
}
