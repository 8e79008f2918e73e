/*
 * Singleton that stores encoded stats packets and posts them over HTTP. enqueueBuffer and
 * enqueueInfo wrap the bytes in a StatCacheDao, save it through StatCacheManager and, for cached
 * packets below the cap, add it to an in-memory priority queue. trySendPending moves as many
 * entries as the send quota allows into sendingQueue and sends each one. sendContent gzips,
 * encrypts and posts the bytes asynchronously. On success the stored copy is deleted and the next
 * batch starts; on failure only the in-flight entry is dropped.
 */
package sg.bigo.sdk.blivestat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import sg.bigo.sdk.blivestat.database.StatCacheDao;
import sg.bigo.sdk.blivestat.database.StatCacheManager;
import sg.bigo.sdk.blivestat.info.BaseStaticsInfo;
import sg.bigo.sdk.blivestat.log.StatLogger;
import sg.bigo.sdk.blivestat.util.CacheFileReader;
import sg.bigo.sdk.blivestat.util.DeviceInfo;
import sg.bigo.sdk.blivestat.util.KeyedCipher;
import sg.bigo.sdk.blivestat.util.NetworkParams;
import sg.bigo.sdk.blivestat.util.NetworkUtils;
import sg.bigo.svcapi.proto.ProtoEncoder;

final class StatHttpSender {

    private static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");

    /**
     * Primary endpoint, passed through NetworkParams.resolveUrl before use; the fallback is used
     * as-is whenever BLiveStatisConfig.useFallbackUrl() is true.
     */
    private static String statsUrl = "https://stats.example/stats";
    private static String fallbackStatsUrl = "http://203.0.113.10:9210/stats";

    /**
     * First part of the User-Agent header, followed by a space and the device description.
     */
    private static String userAgentPrefix = "StreamApp-Android";

    /**
     * Maximum number of pending packets.
     */
    private static int maxPendingCount = 300;

    /**
     * Encrypts each request body after gzip; a null result sends the body unencrypted, and the
     * URL's encrypted flag says so.
     */
    private volatile KeyedCipher encryptor = new KeyedCipher("REPLACE_WITH_KEY".getBytes());
    /**
     * In-memory entries waiting for a send slot, taken in StatCacheDao's priority order; the
     * enqueue methods cap it at maxPendingCount, and it is refilled from StatCacheManager when
     * both queues are empty.
     */
    private PriorityBlockingQueue<StatCacheDao> pendingQueue = new PriorityBlockingQueue<>();
    /**
     * Entries handed to sendWithRetry whose result hasn't arrived; each result handler removes one
     * entry.
     */
    private ConcurrentLinkedQueue<StatCacheDao> sendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Names of the cache files in the app's files directory, read and then deleted during
     * construction.
     */
    private String cacheFileName = "";
    private String sendingCacheFileName = "";

    int sentCount = 0;
    /**
     * trySendPending sends nothing while this is false; the constructor sets it from NetworkUtils.
     */
    boolean networkAvailable = true;
    /**
     * Registered for connectivity broadcasts in the constructor.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private ScheduledFuture retryFuture = null;
    private Runnable retryTask = new RetryTask(this);

    Context context;

    /**
     * Upper bound on concurrent sends, re-read from NetworkParams on every trySendPending.
     */
    private int sendLimit;

    /**
     * Timeouts in milliseconds: 3 s to connect, 5 s to read.
     */
    static final long connectTimeoutMs = TimeUnit.SECONDS.toMillis(3);
    static final long readTimeoutMs = TimeUnit.SECONDS.toMillis(5);
    /**
     * Optional; told when each request starts, using the request's hash id.
     */
    BLiveStatisConfig.RequestListener listener;

    /**
     * Needs BLiveStatisConfig's context; without it the constructor throws IllegalStateException,
     * which fails InstanceHolder's initialisation on the first getInstance call.
     */
    private StatHttpSender() {
        Context context = BLiveStatisConfig.getInstance().getContext();

        if (context == null) {
            throw new IllegalStateException("BLiveStatisHttpSender error context is null");
        }

        this.context = context;
        sendLimit = NetworkParams.getMaxSendCount();
        if (BLiveStatisConfig.isDefaultProcess) {
            cacheFileName = "statis_cache_file";
            sendingCacheFileName = "statis_sending_cache_file";
        } else {
            cacheFileName = "statis_cache_file" + "_" + BLiveStatisConfig.processSuffix;
            sendingCacheFileName = "statis_sending_cache_file" + "_" + BLiveStatisConfig.processSuffix;
            SessionManager.init();
        }
        clearStaleCache();
        networkAvailable = NetworkUtils.isNetworkAvailable(this.context);
        registerConnectivityReceiver();
    }

    /**
     * The JVM builds INSTANCE on the first getInstance call and makes that class initialisation
     * thread-safe.
     */
    private static class InstanceHolder {
        static StatHttpSender INSTANCE = new StatHttpSender();
    }

    public static StatHttpSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void clearStaleCache() {
        // hand keys kept in preferences and cache files over to StatCacheManager, then drop the files
        synchronized (StatHttpSender.class) {
            // The keys are read, which includes reading the cache files, before those files are
            // deleted; the other order would lose the file keys. Sending keys come first in the
            // list.
            LinkedList<String> staleData = new LinkedList<>();
            staleData.addAll(readSendingFromPreference());
            staleData.addAll(readPendingFromPreference());
            deleteCacheFile(cacheFileName);
            deleteCacheFile(sendingCacheFileName);
            StatCacheManager.restore(staleData);
        }
    }

    private void deleteCacheFile(String filename) {
        // The file lives in the app's internal files directory; a missing file is skipped.
        File file = new File(context.getFilesDir(), filename);
        if (file.exists()) {
            file.delete();
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter intent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intent);
    }

    public static void setUserAgentPrefix(String prefix) {
        // Null or empty prefixes are ignored, keeping the previous one.
        if (!TextUtils.isEmpty(prefix)) {
            userAgentPrefix = prefix;
        }
    }

    /**
     * 1.network check;
     * 2.load data from db if both queues are empty;
     * 3.move data from pending to sending queue within the sending quota;
     * 4.send it.
     */
    final void trySendPending() {

        if (!networkAvailable) {
            return;
        }

        // The quota is the configured limit minus sends NetworkParams counts as in flight; a limit
        // of 5 with 3 in flight leaves 2, and 0 or less returns without sending.
        sendLimit = NetworkParams.getMaxSendCount();
        // get available sending quota
        int availableSendCount = sendLimit - NetworkParams.getSendingCount();
        if (availableSendCount <= 0) {
            return;
        }

        // Only when both queues are empty are up to 150 entries loaded from StatCacheManager,
        // where every enqueued entry is saved and which, in this class, deletes entries only in
        // handleSendSuccess.
        if (pendingQueue.size() <= 0 && sendingQueue.size() <= 0) {
            List<StatCacheDao> tmpCache = StatCacheManager.load(150);
            pendingQueue.addAll(tmpCache);
        }

        StatLogger.debug("BLiveStatisSDK", "trySendContent pendingList:"
                + pendingQueue.size()
                + ",sendingSize:"
                + sendingQueue.size());
        final List<StatCacheDao> safeDataList = new ArrayList<>();
        // The post-decrement tests the old value, so a quota of 2 polls at most twice.
        while (!pendingQueue.isEmpty() && availableSendCount-- > 0) {
            safeDataList.add(pendingQueue.poll());
        }

        if (safeDataList.isEmpty()) {
            return;
        }

        // Null entries are skipped; each other entry is added to sendingQueue before its
        // asynchronous send starts, so its result handler can find it.
        for (StatCacheDao safeData : safeDataList) {
            if (safeData == null) {
                continue;
            }
            sendingQueue.add(safeData);
            sendWithRetry(safeData);
        }
    }

    /**
     * Encodes info to bytes, then stores and queues it the same way as enqueueBuffer.
     */
    void enqueueInfo(BaseStaticsInfo info, final boolean needCached) {
        if (info == null) {
            return;
        }

        byte[] data = encodeInfo(info);
        StatCacheDao safeData = createCacheDao(data, needCached);
        StatCacheManager.save(safeData);
        // Every entry is saved, but only cached ones join the in-memory queue, and only while it
        // holds fewer than 300; the rest stay in storage until a reload.
        if (needCached && pendingQueue.size() < maxPendingCount) {
            pendingQueue.add(safeData);
        }

        // Each enqueue also tries to send at once, within the quota.
        trySendPending();

    }

    void enqueueBuffer(ByteBuffer buffer, final boolean needCached) {

        // Null buffers and buffers with a zero limit are dropped.
        if (buffer == null || buffer.limit() <= 0) {
            return;
        }

        StatCacheDao safeData = createCacheDao(buffer.array(), needCached);
        StatCacheManager.save(safeData);
        if (needCached && pendingQueue.size() < maxPendingCount) {
            pendingQueue.add(safeData);
        }

        trySendPending();
    }

    private StatCacheDao createCacheDao(byte[] buffer, final boolean needCached) {
        // Each dao gets a fresh key and the current time; priority is 1 for cached packets and 0
        // otherwise.
        StatCacheDao safeData = new StatCacheDao();
        safeData.setKey(StatCacheManager.newKey());
        safeData.setPriority(needCached ? 1 : 0);
        safeData.setCreateTime(System.currentTimeMillis());
        safeData.setValue(buffer);
        return safeData;
    }

    private byte[] encodeInfo(BaseStaticsInfo info) {
        StatLogger.debug("BLiveStatisHttpSender", "changeInfoToByte info:" + info);
        ByteBuffer bb = ProtoEncoder.encode(info.uri(), info);
        // Copies the encoded bytes into an array sized to the buffer's capacity.
        byte[] data = new byte[bb.capacity()];
        bb.get(data);
        return data;
    }

    /**
     * Pending keys come from a space-separated preference value, so "k1 k2" gives k1 and k2. The
     * value is then overwritten with null so it is read only once, and keys from the pending cache
     * file follow.
     */
    private LinkedList<String> readPendingFromPreference() {
        LinkedList<String> keys = new LinkedList<>();
        String str = PrefStore.getString(context, "PREF_KEY_DATA_BACKUP_STATIS");
        if (str != null) {
            Collections.addAll(keys, str.split(" "));
            PrefStore.putString(context, null, "PREF_KEY_DATA_BACKUP_STATIS");
        }
        StatLogger.debug("BLiveStatisHttpSender", "getPendingFromPreference string size:"
                + (str != null ? str.length() : "0")
                + " list size:"
                + keys.size());
        keys.addAll(CacheFileReader.readKeys(context, cacheFileName));
        return keys;
    }

    /**
     * Same steps as readPendingFromPreference, for the sending-key preference and the sending
     * cache file.
     */
    private LinkedList<String> readSendingFromPreference() {
        String str = PrefStore.getString(context, "pref_key_data_send_key");
        LinkedList<String> keys = new LinkedList<>();
        if (str != null) {
            Collections.addAll(keys, str.split(" "));
            PrefStore.putString(context, null, "pref_key_data_send_key");
        }
        keys.addAll(CacheFileReader.readKeys(context, sendingCacheFileName));
        return keys;
    }

    /**
     * Send encrypted information to the stats server.
     *
     * @param safeData The encoded information.
     */
    void sendWithRetry(final StatCacheDao safeData) {
        StatLogger.debug("BLiveStatisHttpSender", "sendSyncByTrying");
        // The fallback endpoint when configured, otherwise the primary one as resolved by
        // NetworkParams; SendResponseCallback routes the outcome for this entry.
        String url = BLiveStatisConfig.useFallbackUrl() ? fallbackStatsUrl : NetworkParams.resolveUrl(statsUrl);

        sendContent(url, safeData, new SendResponseCallback(this, safeData));
    }

    /**
     * Runs a {@link SendSubmitTask} for the cached entry on the task scheduler.
     *
     * @param safeData encoded cached dao
     */
    private void submitAsync(final StatCacheDao safeData) {
        TaskScheduler.execute(new SendSubmitTask(this, safeData));
    }

    /**
     * If this exact entry is no longer queued, the head is polled instead, so sendingQueue still
     * shrinks by one per result; then the stored copy is deleted and the next batch starts.
     */
    final void handleSendSuccess(final StatCacheDao safeData) {
        if (!sendingQueue.remove(safeData)) {
            sendingQueue.poll();
        }
        boolean isOK = StatCacheManager.delete(safeData);
        StatLogger.debug("BLiveStatisSDK", "handleSendContent delete data from db key:" + safeData.getKey()
                + ",isOK:" + isOK);
        // trigger next data send job.
        trySendPending();
    }

    /**
     * Unlike success, this keeps the stored copy in StatCacheManager and starts no new send, so
     * the entry can be picked up again when trySendPending reloads from storage.
     */
    final void handleSendFail(final StatCacheDao safeData) {
        StatLogger.debug("BLiveStatisSDK", "handleSendFail key:" + safeData.getKey());
        if (!sendingQueue.remove(safeData)) {
            sendingQueue.poll();
        }
    }

    /**
     * @param input bytes to compress
     * @return compressed bytes. null means failure.
     */
    private byte[] gzipCompress(final byte[] input) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gz = null;
        byte[] output = null;
        try {
            bos = new ByteArrayOutputStream();
            gz = new GZIPOutputStream(bos);
            gz.write(input);
            // finish writes the gzip trailer so toByteArray holds a complete stream; an
            // IOException leaves output null.
            gz.finish();
            output = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (gz != null) {
                    gz.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                // ignored.
            }
        }
        return output;
    }

    /**
     * Builds and posts the request; a dao without bytes fails at once through the callback, and no
     * request is made.
     */
    private void sendContent(String url, final StatCacheDao safeData, SendCallback callback) {
        StatLogger.debug("BLiveStatisHttpSender", "sendContent url:" + url);
        byte[] data = safeData.getValue();
        if (data == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // build http request.
        Request.Builder builder = new Request.Builder();
        // headers: User-Agent
        builder.header("User-Agent", userAgentPrefix + " " + DeviceInfo.getDeviceDescription());
        // headers: Content-Encoding
        byte[] compressed = gzipCompress(data);
        // If compression failed, the body goes out uncompressed and without the Content-Encoding
        // header.
        if (compressed != null) {
            builder.header("Content-Encoding", "gzip");
            data = compressed;
        }
        // content: encrypted data, or the unencrypted data if encryption yields nothing.
        boolean encrypted = false;
        // When compression succeeded, encryption works on the gzip output, not on the raw bytes.
        final byte[] encrypted_content = encryptor.encrypt(data);
        if (encrypted_content != null) {
            encrypted = true;
            data = encrypted_content;
        }
        RequestBody body = RequestBody.create(TEXT_PLAIN_TYPE, data);

        // url: built with the encrypted flag.
        HttpUrl httpUrl = NetworkUtils.buildUrl(url, encrypted);

        builder.url(httpUrl);
        builder.post(body);

        // Starts with a retryTimes of 2, which goes to SendResultTask.
        executeRequest(2, builder.build(), callback);
    }

    /**
     * Returns a copy of the request with the scheme flipped, https to http or http to https,
     * keeping the host, path, query, headers and body.
     */
    Request switchScheme(Request originRequest) {
        HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
        if (originRequest.isHttps()) {
            urlBuilder.scheme("http");
        } else {
            urlBuilder.scheme("https");
        }
        Request.Builder requestBuilder = originRequest.newBuilder();
        requestBuilder.url(urlBuilder.build());
        return requestBuilder.build();
    }

    /**
     * Outcome of one send; sendContent calls onFailure directly for a dao without bytes.
     */
    interface SendCallback {
        void onSuccess();

        void onFailure();
    }

    void executeRequest(final int retryTimes, final Request request, final SendCallback callback) {

        // Identifier for the listener: the hash of tag() when present, otherwise the hash of a
        // random UUID, so every request gets some id.
        final int reqHashCode = request.tag() == null ? UUID.randomUUID().hashCode() : request.tag().hashCode();
        // elapsedRealtime is monotonic, so the start time given to SendResultTask is unaffected by
        // wall-clock changes.
        final long timeStarted = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRequestStarted(reqHashCode);
        }

        // OkHttp's enqueue runs the call asynchronously; SendResultTask receives the retry count,
        // request, id, callback and start time to handle the response.
        NetworkParams.getHttpClient().newCall(request).enqueue(
                new SendResultTask(this, retryTimes, request, reqHashCode, callback,
                                   timeStarted));
    }

}
