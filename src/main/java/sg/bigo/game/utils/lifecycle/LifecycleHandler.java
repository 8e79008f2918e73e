package sg.bigo.game.utils.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * <p>A {@link Handler}, which bind with {@link Lifecycle}
 * and remove all pending {@link Message} when destroy.</p>
 */
public class LifecycleHandler extends Handler implements GenericLifecycleObserver {

    private LifecycleOwner owner;

    public LifecycleHandler(LifecycleOwner owner, Looper looper) {
        super(looper);
        owner.getLifecycle().addObserver(this);
        this.owner = owner;
    }

    /**
     * Remove all pending {@link Message} when destroy
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A null token matches every queued callback and message.
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handler's send and post variants route through sendMessageAtTime, so this one check drops
     * them all once the owner's state is DESTROYED and returns false.
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return false;
        } else {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
