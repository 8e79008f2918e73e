package sg.bigo.game.config;

/**
 * Build constants. The build defines no product flavours, so the flavour name is empty.
 */
public final class BuildConfig {
    public static final String FLAVOR = "";

    private BuildConfig() {
    }
}
