// Stand-in for the Bigo Ads SDK's load error (code and message).
package sg.bigo.ads.api;

public final class AdError {
    public static final int ERROR_CODE_NO_FILL = 1001;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
