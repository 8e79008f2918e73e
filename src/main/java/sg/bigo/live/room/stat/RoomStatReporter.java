package sg.bigo.live.room.stat;

/**
 * Times the room side of joining a voice room: from the session login to the media link being
 * established, and whether the app stayed in the foreground meanwhile. One event a join.
 */
public class RoomStatReporter extends JoinStatReporter {
    private static final RoomStatReporter INSTANCE = new RoomStatReporter();

    public RoomStatReporter() {
        super("room");
    }

    public static RoomStatReporter getInstance() {
        return INSTANCE;
    }
}
