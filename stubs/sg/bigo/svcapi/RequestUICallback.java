// Stand-in for the Bigo service API's RequestUICallback (a RequestCallback answered on the main thread).
package sg.bigo.svcapi;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestUICallback<E extends IProtocol> extends RequestCallback<E> {

    private static final Handler UI = new Handler(Looper.getMainLooper());

    public abstract void onUIResponse(E res);

    public abstract void onUITimeout();

    @Override
    public final void onResponse(final E res) {
        UI.post(() -> onUIResponse(res));
    }

    @Override
    public final void onTimeout() {
        UI.post(this::onUITimeout);
    }
}
