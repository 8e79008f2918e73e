package sg.bigo.game.utils.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.CancellationException;

import sg.bigo.common.UiThreadUtils;

/**
 * A implementation of {@link Continuation},
 * which implement {@link GenericLifecycleObserver} for handle lifecycle.
 *
 * <p>
 *     You should extends this class to handle lifecycle and implement
 *     {@link #onSuccess} and {@link #onFailure(Throwable)}
 *     to handle callback result.
 * </p>
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class LifecycleTaskObserver<T> implements GenericLifecycleObserver, Continuation<T, Void> {

    private LifecycleOwner lifecycleOwner;
    private volatile boolean pending;
    private Task<T> task;

    protected LifecycleTaskObserver(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Without an owner (LifecycleProtocolTaskObserver) results are delivered at once.
        if (lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    // May run on any thread; it only records the task and posts delivery to the UI thread. A
    // second call before delivery replaces the first task.
    @Override
    public final Void then(Task<T> task) {
        pending = true;
        this.task = task;
        UiThreadUtils.runOnUiThread(this::dispatchIfReady);
        return null;
    }

    private void dispatchIfReady() {
        if (!pending) {
            return;
        }
        // With an owner below STARTED the result stays pending and the ON_START handler retries it,
        // so callbacks run only while started.
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        // Cleared before the callbacks so each recorded task is delivered at most once.
        pending = false;
        Task<T> task = this.task;
        if(task == null) {
            onFailure(new Exception("task is null"));
        } else if (task.isFaulted()) {
            onFailure(task.getError());
        } else if (task.isCancelled()) {
            onFailure(new CancellationException());
        } else {
            // An exception thrown by onSuccess is passed on to onFailure.
            try {
                onSuccess(task.getResult());
            } catch (Exception e) {
                onFailure(e);
            }
        }
    }

    /**
     * Dispatch pending result when started.
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            dispatchIfReady();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);
}
