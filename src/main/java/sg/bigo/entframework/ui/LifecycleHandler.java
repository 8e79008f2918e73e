/*
 * A Handler bound to a lifecycle owner: on ON_DESTROY it removes every pending callback and
 * message (a null token matches all), and after that sendMessageAtTime returns false, so plain and
 * delayed posts and sends made after destruction are dropped.
 */
package sg.bigo.entframework.ui;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

public class LifecycleHandler extends Handler implements GenericLifecycleObserver {

    private LifecycleOwner owner;

    public LifecycleHandler(@NonNull LifecycleOwner owner, @NonNull Looper looper) {
        super(looper);
        owner.getLifecycle().addObserver(this);
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return false;
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
