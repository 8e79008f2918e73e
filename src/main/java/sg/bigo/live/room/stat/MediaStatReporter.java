package sg.bigo.live.room.stat;

/**
 * Times the media side of joining a voice room: from the session login to the media link being
 * established, and whether the app stayed in the foreground meanwhile. One event a join.
 */
public class MediaStatReporter extends JoinStatReporter {
    private static final MediaStatReporter INSTANCE = new MediaStatReporter();

    public MediaStatReporter() {
        super("media");
    }

    public static MediaStatReporter getInstance() {
        return INSTANCE;
    }
}
