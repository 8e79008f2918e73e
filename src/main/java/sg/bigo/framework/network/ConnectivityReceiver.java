/*
 * Listens for broadcasts and, on each one, queues a ConnectivityTask on the background executor so
 * the network state is refreshed off the main thread.
 */
package sg.bigo.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;

final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.getInstance().execute(TaskType.BACKGROUND, new ConnectivityTask(this));
    }
}
