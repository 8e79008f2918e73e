// Stand-in for Play Core's tasks.OnCompleteListener.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
