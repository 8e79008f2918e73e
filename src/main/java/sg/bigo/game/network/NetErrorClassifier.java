/*
 * Maps a failed request's exception to a numeric error code. The message text is checked first,
 * then the exception type, and anything unmatched gets 54.
 */
package sg.bigo.game.network;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

public class NetErrorClassifier {
    /**
     * Matches the prefix "yycall_" followed by exactly 32 hex digits of either case.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("yycall_[a-fA-F0-9]{32,32}");

    public static int toErrorCode(Exception e) {
        // A null exception or message becomes an empty string, so the checks below fall through to
        // 54.
        String message = e != null && e.getMessage() != null ? e.getMessage() : "";
        // "Canceled" in the message wins over the exception class.
        if (message.contains("Canceled")) {
            return 50;
        }
        // Order matters: connect timeouts (52) come before other timeouts (53), and the
        // SocketException subclasses ConnectException, NoRouteToHostException and
        // PortUnreachableException come before the SocketException catch-all (58); "ETIMEDOUT" in
        // any message also gives 53.
        if (e instanceof UnknownHostException) {
            // 找不到服务器
            return 51;
        } else if (e instanceof SocketTimeoutException && message.contains("failed to connect")) {
            // 连接超时
            return 52;
        } else if (e instanceof SocketTimeoutException || message.contains("ETIMEDOUT")) {
            // Timeout
            return 53;
        } else if (e instanceof ConnectException) {
            // 连不上服务器
            return 55;
        } else if (e instanceof NoRouteToHostException) {
            // 不能连接到给定的地址
            return 56;
        } else if (e instanceof PortUnreachableException) {
            // 端口不通
            return 57;
        } else if (e instanceof SocketException) {
            return 58;
        } else if (e instanceof HttpRetryException) {
            return 59;
        } else if (e instanceof MalformedURLException) {
            // 非法的URL
            return 60;
        } else if (e instanceof SSLException) {
            return 61;
        } else {
            return 54;
        }
    }


}
