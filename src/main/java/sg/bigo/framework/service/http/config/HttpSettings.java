package sg.bigo.framework.service.http.config;

/**
 * The HTTP settings in force for the process, set once at start from the app's HttpConfig.
 */
public final class HttpSettings {
    private static volatile RetryConfig sRetryConfig = new RetryConfig(0, 0);
    private static volatile HttpClient sHttpClient = new HttpClient(15000, 15000, 15000);
    private static volatile boolean sEnabled = true;

    private HttpSettings() {
    }

    /** Null values keep the defaults. */
    public static void init(RetryConfig retryConfig, HttpClient httpClient, boolean enabled) {
        if (retryConfig != null) {
            sRetryConfig = retryConfig;
        }
        if (httpClient != null) {
            sHttpClient = httpClient;
        }
        sEnabled = enabled;
    }

    public static RetryConfig getRetryConfig() {
        return sRetryConfig;
    }

    public static HttpClient getHttpClient() {
        return sHttpClient;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
