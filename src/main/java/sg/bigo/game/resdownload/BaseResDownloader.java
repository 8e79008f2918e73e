/*
 * Gates a resource download until the YY service is bound and linkd is connected, then fans stage
 * events out to listeners. prepare and onServiceReady each either proceed or register a one-shot
 * listener that calls back in, and tryStart runs startTask only when both conditions hold. Each
 * notify method iterates a locked copy of the listener list, so listeners may be added or cleared
 * during delivery.
 */
package sg.bigo.game.resdownload;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.UiThread;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;

public abstract class BaseResDownloader implements ResDownloadControl {
    private final List<DownloadListener> listeners = new ArrayList<>();

    /** Starts the task once the YY service is bound and linkd is connected. */
    final void tryStart() {
        // Re-checks both conditions even when reached from a listener callback; if either fails,
        // nothing starts and no new wait is registered.
        if (!YYGlobals.isYYServiceBound() || !LinkdStateMonitor.isConnected()) return;
        startTask();
    }

    void prepare() {
        Log.d("tag_res_download", "prepare() called");
        if (YYGlobals.isYYServiceBound()) {
            onServiceReady();
        } else {
            // The listener removes itself once bound is true and continues with onServiceReady.
            YYGlobals.addServiceBoundListener(new YYServiceListener(this));
            YYGlobals.ensureBound();
        }
    }

    /** YY service is bound; start immediately if linkd is up, else wait for the connection. */
    final void onServiceReady() {
        if (LinkdStateMonitor.isConnected()) {
            tryStart();
        } else {
            LinkdStateMonitor.addListener(new LinkdConnListener(this));
        }
    }

    abstract void startTask();

    //region 事件通知

    @Override
    public void addListener(DownloadListener listener) {
        // Null is ignored, and a listener already present (by equals) is not added twice.
        if (listener == null) return;

        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    private List<DownloadListener> snapshotListeners() {
        List<DownloadListener> list;
        synchronized (listeners) {
            // The copy is made under the lock, so the iteration that follows does not hold it.
            list = new ArrayList<>(listeners);
        }
        return list;
    }

    void notifyResCheck() {
        List<DownloadListener> listeners = snapshotListeners();
        for (DownloadListener listener : listeners) {
            listener.onStartResCheck();
        }
    }

    void notifyStartDownload() {
        List<DownloadListener> listeners = snapshotListeners();
        // The snapshot is taken now but delivered later in a single UI-thread runnable, so
        // listeners added after this call do not receive this event.
        UiThread.post(() -> {
            for (DownloadListener item : listeners) {
                item.onStartDownload();
            }
        });
    }

    void notifyProgress(float progress) {
        List<DownloadListener> listeners = snapshotListeners();
        for (DownloadListener listener : listeners) {
            // One UI-thread post per listener for every progress update.
            UiThread.post(() -> listener.onDownloadProgress(progress));
        }
    }

    void notifyStartUnzip() {
        List<DownloadListener> listeners = snapshotListeners();
        for (DownloadListener listener : listeners) {
            listener.onStartUnzip();
        }
    }

    void notifyComplete() {
        List<DownloadListener> listeners = snapshotListeners();
        for (DownloadListener listener : listeners) {
            listener.onComplete();
        }
    }

    void notifyError(Exception e) {
        List<DownloadListener> listeners = snapshotListeners();
        for (DownloadListener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    //endregion

}
