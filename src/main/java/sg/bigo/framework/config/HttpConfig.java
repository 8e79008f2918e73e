package sg.bigo.framework.config;

import sg.bigo.framework.service.http.config.HttpClient;
import sg.bigo.framework.service.http.config.RetryConfig;

/**
 * Interface for http config.
 */
public interface HttpConfig {

    /**
     * Provide the retry configuration.
     *
     * @return retry configuration
     */
    RetryConfig getRetryConfig();

    /**
     * @return Http client instance*/
    HttpClient getHttpClient();

    /** @return Whether the service is enabled*/
    boolean isEnabled();
}
