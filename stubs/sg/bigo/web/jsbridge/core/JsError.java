// Stand-in for the Bigo web SDK's JS error: the code and message a failed call answers with.
package sg.bigo.web.jsbridge.core;

public class JsError {
    /** The page called a method no handler is registered for. */
    public static final int METHOD_NOT_FOUND = -1;
    /** The page's message could not be read. */
    public static final int BAD_MESSAGE = -2;

    public final int code;
    public final String message;

    public JsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "JsError{code=" + code + ", message=" + message + '}';
    }
}
