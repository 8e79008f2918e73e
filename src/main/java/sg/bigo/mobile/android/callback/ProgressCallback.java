/*
 * Receiver of progress and outcome events, delivered through CallbackNotifier's null-safe
 * forwarders.
 */
package sg.bigo.mobile.android.callback;

public interface ProgressCallback {

    void onProgress(int progress);

    void onProgressBytes(long currSize, long total);

    void onCancel();

    void onFailed();

    void onSuccess();
}
