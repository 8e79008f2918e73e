package sg.bigo.sdk.blivestat;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sg.bigo.common.ProcessUtils;
import sg.bigo.sdk.blivestat.base.event.EventConfig;
import sg.bigo.sdk.blivestat.info.GeneralBaseStaticsInfo;
import sg.bigo.sdk.blivestat.log.StatLogger;

/**
 * Entry of the stats SDK. After init, events are taken by the GeneralStatsCollector, either to go
 * out at once ("immediately", sendEvent) or batched (report, reportEvent, queueEvent,
 * reportGeneralEvent), and are uploaded by StatHttpSender. All work runs on the SDK's own thread;
 * events reported before init are dropped.
 */
public final class BLiveStatisConfig {

    private static final String TAG = "BLiveStatisSDK";
    static final String EVENT_INSTALL = "install";
    static final String EVENT_DAU = "dau";
    private static final String PREF_INSTALL_REPORTED = "install_reported";
    private static final String PREF_DAU_DATE = "dau_date";
    /** Consecutive failed uploads after which the fallback address is used. */
    private static final int FALLBACK_AFTER_FAILURES = 3;

    /** Whether this is the app's main process; other processes keep their own cache files. */
    public static boolean isDefaultProcess = true;
    /** The part of the process name after ':' in another process. */
    public static String processSuffix = "";

    private static volatile int sendFailures;

    private static final BLiveStatisConfig INSTANCE = new BLiveStatisConfig();

    private volatile Context context;
    private volatile GeneralStatsCollector collector;
    private String channel;
    private String version;
    private volatile String currentPage;

    public interface RequestListener {
        void onRequestStarted(int reqHashCode);
    }

    private BLiveStatisConfig() {
    }

    public static BLiveStatisConfig getInstance() {
        return INSTANCE;
    }

    public static BLiveStatisConfig instance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, int appType, String appKey, String channel, String version) {
        if (this.context != null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String processName = ProcessUtils.currentProcessName();
        int colon = processName == null ? -1 : processName.indexOf(':');
        isDefaultProcess = colon < 0;
        processSuffix = colon < 0 ? "" : processName.substring(colon + 1);
        EventConfig.appType = appType;
        this.channel = channel;
        this.version = version;
        this.context = app;
        SessionManager.init();
        collector = new GeneralStatsCollector(app, appKey);
        StatLogger.debug(TAG, "init appType=" + appType + ", process=" + processName);
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    /** The page last resumed, or null while none is. */
    public String getCurrentPage() {
        return currentPage;
    }

    /** The User-Agent the uploads are sent with. */
    public static void setUserAgent(String userAgent) {
        StatHttpSender.setUserAgentPrefix(userAgent);
    }

    static boolean useFallbackUrl() {
        return sendFailures >= FALLBACK_AFTER_FAILURES;
    }

    static void onSendResult(boolean success) {
        sendFailures = success ? 0 : sendFailures + 1;
    }

    private void addEvent(final String eventId, Map<String, String> params, final boolean defer) {
        final GeneralStatsCollector c = collector;
        if (c == null) {
            StatLogger.error(TAG, "event " + eventId + " dropped: stats not initialised");
            return;
        }
        // A null map is sent as an event without parameters.
        final Map<String, String> copy = params == null ? new HashMap<>() : new HashMap<>(params);
        TaskScheduler.execute(() -> c.addEvent(eventId, copy, defer));
    }

    public void sendEvent(String eventId, Map<String, String> params) {
        addEvent(eventId, params, false);
    }

    public void reportImmediately(String eventId, Map<String, String> params) {
        addEvent(eventId, params, false);
    }

    public void reportGeneralEventImmediately(String eventId, Map<String, String> params) {
        addEvent(eventId, params, false);
    }

    public void report(String eventId, Map<String, String> params) {
        addEvent(eventId, params, true);
    }

    public void reportEvent(String eventId, Map<String, String> params) {
        addEvent(eventId, params, true);
    }

    public void queueEvent(String eventId, Map<String, String> params) {
        addEvent(eventId, params, true);
    }

    public void reportGeneralEvent(String eventId, Map<String, String> params) {
        addEvent(eventId, params, true);
    }

    /** A record another process marshalled; flush puts it in line for sending at once. */
    public void reportBaseEvent(Context context, final GeneralBaseStaticsInfo info, final boolean flush) {
        if (this.context == null) {
            StatLogger.error(TAG, "base event " + info + " dropped: stats not initialised");
            return;
        }
        TaskScheduler.execute(() -> StatHttpSender.getInstance().enqueueInfo(info, flush));
    }

    /** The install event once per installation, then the daily-active event. */
    public void reportInstallAndDau(Context context) {
        if (this.context == null) {
            return;
        }
        if (PrefStore.getString(this.context, PREF_INSTALL_REPORTED) == null) {
            PrefStore.putString(this.context, "1", PREF_INSTALL_REPORTED);
            sendEvent(EVENT_INSTALL, null);
        }
        reportDailyStat(context);
    }

    /** The daily-active event, at most once a calendar day. */
    public void reportDailyStat(Context context) {
        if (this.context == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!TextUtils.equals(today, PrefStore.getString(this.context, PREF_DAU_DATE))) {
            PrefStore.putString(this.context, today, PREF_DAU_DATE);
            sendEvent(EVENT_DAU, null);
        }
    }

    public void onPageResume(String page) {
        currentPage = page;
    }

    public void onPagePause() {
        currentPage = null;
    }

    /**
     * Going to the background sends the batched events; coming back tries again what is cached.
     */
    public void setForeground(boolean foreground) {
        final GeneralStatsCollector c = collector;
        if (c == null) {
            return;
        }
        if (foreground) {
            TaskScheduler.execute(() -> new RetryTask(StatHttpSender.getInstance()).run());
        } else {
            TaskScheduler.execute(c::flushIfPending);
        }
    }

    /** Builds one event's parameters and reports it batched. */
    public EventBuilder eventBuilder() {
        return new EventBuilder();
    }

    public final class EventBuilder {
        private final Map<String, String> data = new HashMap<>();

        public EventBuilder putData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public EventBuilder putMap(Map<String, String> map) {
            if (map != null) {
                data.putAll(map);
            }
            return this;
        }

        public void reportDefer(String eventId) {
            reportEvent(eventId, data);
        }
    }
}
