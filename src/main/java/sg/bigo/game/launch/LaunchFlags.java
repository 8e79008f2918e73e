package sg.bigo.game.launch;

/**
 * State of the first-launch flow shared across screens.
 */
public class LaunchFlags {

    /** Set when the launch shows the language dialog, which is followed by the gender one. */
    public static volatile boolean genderSettingPending;

    private LaunchFlags() {
    }
}
