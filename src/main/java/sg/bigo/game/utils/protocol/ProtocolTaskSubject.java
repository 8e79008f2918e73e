/*
 * Bridges a RequestCallback to a bolts Task. The subject holds its request and a
 * TaskCompletionSource, doRequest sends itself as the callback, and onResponse, onError or
 * onTimeout complete the returned task. The try-set calls mean only the first completion counts.
 */
package sg.bigo.game.utils.protocol;

import android.util.Log;

import bolts.Task;
import bolts.TaskCompletionSource;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.RequestCallback;

/**
 * <p>
 *     A {@link RequestCallback} that sends its request and exposes
 *     the result as a {@link Task}.
 * </p>
 */
public abstract class ProtocolTaskSubject<R extends IProtocol>
        extends RequestCallback<R> {

    private static final String TAG = "IProtocolTaskSubject";

    private IProtocol req;
    private TaskCompletionSource<R> tcs;

    protected ProtocolTaskSubject(IProtocol req) {
        this.req = req;
        // The source exists before doRequest sends, so a callback that arrives during the send
        // still completes it. Calling doRequest twice sends twice but returns the same task.
        tcs = new TaskCompletionSource<>();
    }

    public Task<R> doRequest() {
        ProtocolSender.send(req, this);
        Log.d(TAG, "doRequest() called with: req=[" + req + "]");
        return tcs.getTask();
    }

    @Override
    public final void onError(int code) {
        Log.d(TAG, "onError() called with: code=[" + code + "], uri=" + req.uri() + ", req=" + req.seq());
        super.onError(code);
        tcs.trySetError(new ProtocolException(code));
    }

    @Override
    public final void onResponse(R res) {
        Log.d(TAG, "onResponse() called with: res=[" + res + "]");
        tcs.trySetResult(res);
    }

    @Override
    public final void onTimeout() {
        Log.d(TAG, "onTimeout() called, uri=" + req.uri() + ", req=" + req.seq());
        // A timeout fails the task with ProtocolException code 13. Errors carry the code passed to
        // onError.
        tcs.trySetError(new ProtocolException(13));
    }
}
