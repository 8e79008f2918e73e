/*
 * Static helpers that forward each progress, byte-count, cancel, failure or success event to a
 * ProgressCallback, skipping the call when the callback is null so callers need no null check of
 * their own.
 */
package sg.bigo.mobile.android.callback;

public class CallbackNotifier {
    public static void notifyProgress(ProgressCallback callback, int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    /**
     * Passes both counts through unchanged; no percentage is derived from them here.
     */
    public static void notifyProgressBytes(ProgressCallback callback, long currSize, long total) {
        if (callback != null) {
            callback.onProgressBytes(currSize, total);
        }
    }

    public static void notifyCancel(ProgressCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void notifyFailed(ProgressCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    public static void notifySuccess(ProgressCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
