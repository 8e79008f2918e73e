package sg.bigo.game.utils.protocol;

import bolts.Task;

import sg.bigo.log.Logger;

public class TaskResultLogger {

    /**
     * Logs nothing when neither check holds and always returns null.
     */
    public static <T> Void logTaskError(String TAG, Task<T> task) {
        if (task.w()) {
            Logger.error(TAG, "task failed: " + task.u());
        } else if (task.x()) {
            Logger.warn(TAG, "task is canceled");
        }
        return null;
    }
}
