package sg.bigo.framework.service.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sg.bigo.core.service.BaseService;
import sg.bigo.framework.service.http.config.HttpClient;
import sg.bigo.framework.service.http.config.HttpSettings;
import sg.bigo.framework.service.http.config.RetryConfig;

/**
 * One OkHttpClient per process, built from HttpSettings on first use: timeouts from its HttpClient,
 * failed calls retried as its RetryConfig says, and the User-Agent last set here on every request.
 * While the settings say HTTP is off, calls fail with an IOException. Calls never go to the host an
 * URL in the code or its assets names: each keeps its path and query on the server of the setting
 * {@link #SERVER_ADDRESS_KEY} (a system property), by default a server on this machine.
 */
public class HttpServiceImpl extends BaseService implements HttpService {
    public static final String SERVER_ADDRESS_KEY = "sg.bigo.framework.service.http.server";
    public static final String DEFAULT_SERVER_ADDRESS = "http://127.0.0.1:9211";

    private volatile String userAgent;
    private OkHttpClient client;

    @Override
    protected void init(Context context) {
    }

    @Override
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            HttpClient timeouts = HttpSettings.getHttpClient();
            client = new OkHttpClient.Builder()
                .connectTimeout(timeouts.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeouts.readTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeouts.writeTimeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(new SettingsInterceptor())
                .build();
        }
        return client;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    private class SettingsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            if (!HttpSettings.isEnabled()) {
                throw new IOException("http service disabled");
            }
            Request request = chain.request();
            HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_ADDRESS_KEY, DEFAULT_SERVER_ADDRESS));
            if (server != null) {
                request = request.newBuilder().url(request.url().newBuilder().scheme(server.scheme())
                    .host(server.host()).port(server.port()).build()).build();
            }
            String ua = userAgent;
            if (!TextUtils.isEmpty(ua)) {
                request = request.newBuilder().header("User-Agent", ua).build();
            }
            RetryConfig retry = HttpSettings.getRetryConfig();
            IOException last = null;
            for (int attempt = 0; attempt <= retry.maxRetries; attempt++) {
                if (attempt > 0 && retry.retryDelayMs > 0) {
                    try {
                        Thread.sleep(retry.retryDelayMs);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    last = e;
                }
            }
            throw last != null ? last : new IOException("interrupted");
        }
    }
}
