/*
 * Logs a faulted task's error, or a warning for a cancelled one, and returns null so it fits as a
 * Continuation<T, Void> body. Successful tasks log nothing.
 */
package sg.bigo.game.utils.protocol;

import bolts.Task;

import sg.bigo.log.Logger;

public class TaskResultLogger {

    public static <T> Void logTaskError(String TAG, Task<T> task) {
        if (task.isFaulted()) {
            Logger.error(TAG, "task failed: " + task.getError());
        } else if (task.isCancelled()) {
            Logger.warn(TAG, "task is canceled");
        }
        return null;
    }
}
