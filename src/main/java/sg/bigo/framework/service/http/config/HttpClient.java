/*
 * Holds the three timeouts that HttpServiceImpl reads from HttpSettings when it first builds its
 * one client; the fields are final, so new timeouts take a new instance.
 */
package sg.bigo.framework.service.http.config;

/**
 * Timeouts of the app's HTTP client, in milliseconds.
 */
public class HttpClient {
    public final long connectTimeoutMs;
    public final long readTimeoutMs;
    public final long writeTimeoutMs;

    public HttpClient(long connectTimeoutMs, long readTimeoutMs, long writeTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.writeTimeoutMs = writeTimeoutMs;
    }
}
