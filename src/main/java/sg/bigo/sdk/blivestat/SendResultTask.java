package sg.bigo.sdk.blivestat;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import sg.bigo.sdk.blivestat.log.StatLogger;

/**
 * The answer to one upload request. A 2xx answer is a success. When the request could not be
 * made, it is tried again with the other scheme (http/https) while retries are left; an error
 * answer or the last failed try is a failure.
 */
class SendResultTask implements Callback {

    final StatHttpSender sender;
    final int retryTimes;
    final Request request;
    final int reqHashCode;
    final StatHttpSender.SendCallback callback;
    final long timeStarted;

    SendResultTask(StatHttpSender sender, int retryTimes, Request request, int reqHashCode,
                   StatHttpSender.SendCallback callback, long timeStarted) {
        this.sender = sender;
        this.retryTimes = retryTimes;
        this.request = request;
        this.reqHashCode = reqHashCode;
        this.callback = callback;
        this.timeStarted = timeStarted;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        StatLogger.debug("BLiveStatisHttpSender", "request " + reqHashCode + " failed after "
                + (SystemClock.elapsedRealtime() - timeStarted) + "ms: " + e.getMessage());
        if (retryTimes > 0) {
            sender.executeRequest(retryTimes - 1, sender.switchScheme(request), callback);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean ok = response.isSuccessful();
        StatLogger.debug("BLiveStatisHttpSender", "request " + reqHashCode + " answered " + response.code()
                + " after " + (SystemClock.elapsedRealtime() - timeStarted) + "ms");
        response.close();
        if (ok) {
            sender.sentCount++;
        }
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }
}
