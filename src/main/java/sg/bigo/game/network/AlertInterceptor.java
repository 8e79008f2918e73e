/*
 * Wraps each OkHttp call so failures are logged in debug builds. The request host is looked up in
 * a fixed host-to-id table, the request proceeds, and any exception is logged with that id and
 * then rethrown. Hosts missing from the table are logged as unassigned and get -1, which keeps
 * their failures out of the error log. Cancellations, which NetErrorClassifier codes as 50, are
 * not logged.
 */
package sg.bigo.game.network;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sg.bigo.game.proto.config.DebugConfig;

public class AlertInterceptor implements Interceptor {
    private static final String TAG = "AlertInterceptor";

    /**
     * Host name to numeric id, filled once when the class loads and only read after that.
     */
    private static Map<String, Integer> HOST_ID_MAP = new HashMap<>();
    static {
        HOST_ID_MAP.put("protostats.app.example", 163);
        HOST_ID_MAP.put("rooms.stream.app.example", 164);
        HOST_ID_MAP.put("web.stream.app.example", 165);
        HOST_ID_MAP.put("esx.app.example", 166);
        HOST_ID_MAP.put("mobile.app.example", 167);
        HOST_ID_MAP.put("call.bs2.app.example", 168);
        HOST_ID_MAP.put("fs.calldev.app.example", 169);
        HOST_ID_MAP.put("video.fs.app.example", 170);
        HOST_ID_MAP.put("video.esx.app.example", 171);
        HOST_ID_MAP.put("mobile.clips.example", 172);
        HOST_ID_MAP.put("crash.app.example", 173);
        HOST_ID_MAP.put("call.bs2.parent.example", 174);
        HOST_ID_MAP.put("video_ul_gcs.app.example", 175 );
        HOST_ID_MAP.put("svideo.app.example", 176);
        HOST_ID_MAP.put("img-fs.clips.example", 177);
        HOST_ID_MAP.put("videosnap.clips.example", 178);
        HOST_ID_MAP.put("video.clips.example", 179);
        HOST_ID_MAP.put("img.clips.example", 181);
        HOST_ID_MAP.put("giftesx.app.example", 182);
        HOST_ID_MAP.put("img.log.app.example", 183);
        HOST_ID_MAP.put("huidu-mobile.clips.example", 184);
        HOST_ID_MAP.put("logapi.app.example", 185);
        HOST_ID_MAP.put("img-log.app.example", 186);
        HOST_ID_MAP.put("videosnap.esx.app.example", 187);
        HOST_ID_MAP.put("down.clips.example", 188);
        HOST_ID_MAP.put("giftesx.stream-tv.example", 189);
        HOST_ID_MAP.put("logapi_huidu.app.example", 190);
        HOST_ID_MAP.put("clips-cn.example", 191);
        HOST_ID_MAP.put("lbs.clips-intl.example", 192);
        HOST_ID_MAP.put("lbs.clips-cn.example", 193);
        HOST_ID_MAP.put("uc.clips.example", 194);
        HOST_ID_MAP.put("a-sub.parent.example", 195);
        HOST_ID_MAP.put("data.calldev.app.example", 196);
        HOST_ID_MAP.put("support0.clips-cn.example", 197);
        HOST_ID_MAP.put("support0.clips-intl.example", 198);
        HOST_ID_MAP.put("clips-intl.example", 199);
        HOST_ID_MAP.put("clips.example", 201);
        HOST_ID_MAP.put("gray-mobile.clips.example", 202);
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        // The lookup runs before the call, so the unassigned-host message also appears for
        // requests that succeed.
        int hostID = lookupHostId(host);
        try {
            // elapsedRealtime is monotonic, so the measured span is not affected by wall-clock
            // changes.
            long start = SystemClock.elapsedRealtime();
            Response response = chain.proceed(request);
            long end = SystemClock.elapsedRealtime();
            long duration = end - start + response.y();
            return response;
        } catch (Exception e) {
            // Logging needs a non-cancel error, a debug build and a known host; for example, an
            // UnknownHostException for a mapped host prints the id, a bar, the host and the
            // message.
            if (NetErrorClassifier.toErrorCode(e) != 50 && DebugConfig.isDebug()) {
                if (hostID > 0) {
                    Log.d(TAG, hostID + "|" + host + ", error:" + e.getMessage());
                }
            }
            // The same exception is rethrown, so callers see the same failure whether or not it
            // was logged.
            throw e;
        }
    }

    /**
     * Unknown hosts, including null, return -1; a null host skips the log line.
     */
    private int lookupHostId(String host) {
        Integer id = HOST_ID_MAP.get(host);
        if (id != null) {
            return id;
        } else {
            if (host != null) Log.d(TAG, "Not assign uri to host:" + host);
            return -1;
        }
    }
}
