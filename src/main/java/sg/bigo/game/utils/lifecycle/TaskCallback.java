/*
 * Turns a finished bolts Task into a call to onSuccess or onFailure. The call runs on the thread
 * that runs the continuation, or on the UI thread through UiThreadUtils when postToMain is set.
 * Faulted, cancelled and null tasks all go to onFailure.
 */
package sg.bigo.game.utils.lifecycle;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.CancellationException;

import sg.bigo.common.UiThreadUtils;

/** 
 * A implementation of {@link Continuation}, which delivers the task's result to
 * {@link #onSuccess} or {@link #onFailure(Throwable)}, optionally on the main thread.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TaskCallback<T> implements Continuation<T, Void> {

    private boolean postToMain;

    public TaskCallback() {
        this(false);
    }

    public TaskCallback(boolean postToMain) {
        this.postToMain = postToMain;
    }

    @Override
    public Void then(Task<T> task) {
        // With postToMain false, the callbacks run synchronously inside then, on whatever executor
        // the continuation was attached with.
        if (postToMain) {
            UiThreadUtils.runOnUiThread(() -> dispatchOnMain(task));
        } else {
            deliverResult(task);
        }
        return null;
    }

    private void dispatchOnMain(Task<T> task) {
        deliverResult(task);
    }

    private void deliverResult(Task<T> task) {
        if(task == null) {
            onFailure(new Exception("task is null"));
        } else if (task.isFaulted()) {
            onFailure(task.getError());
        } else if (task.isCancelled()) {
            onFailure(new CancellationException());
        } else {
            // An exception thrown by onSuccess is passed to onFailure, so one task can reach both
            // callbacks. Exceptions from onFailure are not caught here.
            try {
                onSuccess(task.getResult());
            } catch (Exception e) {
                onFailure(e);
            }
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);
}
