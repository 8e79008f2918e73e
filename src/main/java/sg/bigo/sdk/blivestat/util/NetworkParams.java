package sg.bigo.sdk.blivestat.util;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The HTTP client of the stats uploads and where they go. Uploads never go to the host an URL in
 * the code names: resolveUrl keeps only its path and puts it on the stats server address of the
 * setting {@link #SERVER_ADDRESS_KEY} (a system property), by default a server on this machine.
 */
public final class NetworkParams {

    public static final String SERVER_ADDRESS_KEY = "sg.bigo.sdk.blivestat.server";
    public static final String DEFAULT_SERVER_ADDRESS = "http://127.0.0.1:9210";

    /** Requests in flight at the same time. */
    private static final int MAX_SEND_COUNT = 3;

    private static volatile OkHttpClient httpClient;

    private NetworkParams() {
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (NetworkParams.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }

    public static int getMaxSendCount() {
        return MAX_SEND_COUNT;
    }

    /** Requests of the client that are running or waiting in its dispatcher. */
    public static int getSendingCount() {
        OkHttpClient client = httpClient;
        if (client == null) {
            return 0;
        }
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /**
     * The URL's path and query on the configured server, e.g. "https://any.host/stats" with the
     * default setting gives "http://127.0.0.1:9210/stats".
     */
    public static String resolveUrl(String url) {
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_ADDRESS_KEY, DEFAULT_SERVER_ADDRESS));
        if (server == null) {
            server = HttpUrl.parse(DEFAULT_SERVER_ADDRESS);
        }
        HttpUrl origin = url == null ? null : HttpUrl.parse(url);
        HttpUrl.Builder builder = server.newBuilder();
        if (origin != null) {
            builder.encodedPath(origin.encodedPath()).encodedQuery(origin.encodedQuery());
        }
        return builder.build().toString();
    }
}
