package sg.bigo.game.utils.protocol;

/**
 * A failed protocol request, with the error code it ended with.
 */
public class ProtocolException extends Exception {

    private final int errorCode;

    public ProtocolException(int errorCode) {
        super("protocol error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
