package sg.bigo.game.proto;

/**
 * Thrown by calls that need YYService while it is not bound (yet).
 */
public class YYServiceUnboundException extends Exception {
    public YYServiceUnboundException(String message) {
        super(message);
    }
}
