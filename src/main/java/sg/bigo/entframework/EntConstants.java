package sg.bigo.entframework;

public final class EntConstants {

    public static final Integer THRESHOLD = 54;

    public static final Integer ZERO = 0;

    /**
     * ZERO_ALIAS and TWO_ALIAS hold the same Integer objects as ZERO and TWO, so == between each
     * pair is true.
     */
    public static final Integer TWO = 2;

    public static final Integer ZERO_ALIAS = ZERO;

    public static final Integer TWO_ALIAS = TWO;

    /** Server environment the build reports to crash reports: 3 a test build, else the online one (0). */
    public static final Integer ENV_TYPE = ZERO;


}
