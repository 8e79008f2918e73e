package sg.bigo.live.room.stat;

/**
 * Times the login side of joining a voice room: from the session login to the media link being
 * established, and whether the app stayed in the foreground meanwhile. One event a join.
 */
public class LoginStatReporter extends JoinStatReporter {
    private static final LoginStatReporter INSTANCE = new LoginStatReporter();

    public LoginStatReporter() {
        super("login");
    }

    public static LoginStatReporter getInstance() {
        return INSTANCE;
    }
}
