package sg.bigo.game.app;

import android.os.RemoteException;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps which processes are in the background; the app is in the background when every process
 * that reported is, and listeners hear each change of that.
 */
public class AppManagerImpl extends AppManager.AppManagerStub {
    private static final String TAG = "AppManagerImpl";

    private final Map<String, Boolean> backgroundByProcess = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<AppListener> listeners = new CopyOnWriteArrayList<>();
    private boolean background = true;

    @Override
    public synchronized void setProcessBackground(String processName, boolean isBackground) {
        if (processName == null) {
            return;
        }
        backgroundByProcess.put(processName, isBackground);
        boolean now = !backgroundByProcess.containsValue(Boolean.FALSE);
        if (now == background) {
            return;
        }
        background = now;
        for (AppListener l : listeners) {
            try {
                l.onBackgroundChanged(now);
            } catch (RemoteException e) {
                Log.e(TAG, "onBackgroundChanged failed, dropping listener: " + e.getLocalizedMessage());
                listeners.remove(l);
            }
        }
    }

    /** Matched by binder, since a listener from another process comes as a new proxy each call. */
    @Override
    public void registerListener(AppListener l) {
        if (l != null && indexOf(l) < 0) {
            listeners.add(l);
        }
    }

    @Override
    public synchronized void unregisterListener(AppListener l) {
        int i = l == null ? -1 : indexOf(l);
        if (i >= 0) {
            listeners.remove(i);
        }
    }

    private int indexOf(AppListener l) {
        for (int i = 0; i < listeners.size(); i++) {
            AppListener registered = listeners.get(i);
            if (registered == l || (registered.asBinder() != null && registered.asBinder() == l.asBinder())) {
                return i;
            }
        }
        return -1;
    }
}
