/*
 * Forwards each result to the wrapped listener on the same thread and catches the RemoteException
 * that call may throw, so code delivering a result never sees it.
 */
package sg.bigo.game;

import android.os.RemoteException;
import android.util.Log;

/**
 * Carries a listener that is no binder itself to the game manager; a failed delivery is logged
 * and dropped.
 */
public class InviteResultListenerWrapper extends InviteResultListener.InviteResultListenerStub {

    /**
     * Must be non-null: a null delegate fails with a NullPointerException on the first result,
     * which is not caught.
     */
    private final InviteResultListener delegate;

    public InviteResultListenerWrapper(InviteResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(int resCode, int extra) {
        // Only RemoteException is caught; any runtime exception from the delegate still reaches
        // the caller.
        try {
            delegate.onResult(resCode, extra);
        } catch (RemoteException e) {
            Log.e("tag_game_invite", "tag=InviteResultListenerWrapper, onResult() called with: resCode = ["
                + resCode + "], extra = [" + extra + "], e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onIgnoreResult(int resCode) {
        try {
            delegate.onIgnoreResult(resCode);
        } catch (RemoteException e) {
            Log.e("tag_game_invite", "tag=InviteResultListenerWrapper, onIgnoreResult() called with: resCode = ["
                + resCode + "], e=" + e.getLocalizedMessage());
        }
    }
}
