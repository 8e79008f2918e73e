package sg.bigo.framework.service.http.config;

/**
 * How often a failed HTTP call is tried again and how long to wait between tries.
 */
public class RetryConfig {
    public final int maxRetries;
    public final long retryDelayMs;

    public RetryConfig(int maxRetries, long retryDelayMs) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
    }
}
