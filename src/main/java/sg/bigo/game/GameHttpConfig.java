package sg.bigo.game;

import sg.bigo.framework.config.HttpConfig;
import sg.bigo.framework.service.http.config.HttpClient;
import sg.bigo.framework.service.http.config.RetryConfig;

/**
 * The game's HTTP settings: one retry after a second, 15 s timeouts.
 */
class GameHttpConfig implements HttpConfig {

    @Override
    public RetryConfig getRetryConfig() {
        return new RetryConfig(1, 1000L);
    }

    @Override
    public HttpClient getHttpClient() {
        return new HttpClient(15000L, 15000L, 15000L);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
