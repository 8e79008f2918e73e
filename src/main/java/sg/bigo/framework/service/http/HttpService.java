package sg.bigo.framework.service.http;

import okhttp3.OkHttpClient;
import sg.bigo.core.service.IService;

/**
 * The process's HTTP client, found through ServiceLocator.
 */
public interface HttpService extends IService {

    OkHttpClient getClient();

    /** The User-Agent header sent with every request from now on. */
    void setUserAgent(String userAgent);

    /** Null until one is set. */
    String getUserAgent();
}
