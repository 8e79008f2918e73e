/*
 * Bound service that hosts the game client: each start makes sure the binding exists, and binding
 * returns this process's GameServiceStub.
 */
package sg.bigo.game;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import sg.bigo.common.ProcessUtils;

public class GameService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts this sticky service, so the action defaults
        // to an empty string.
        String action = intent != null ? intent.getAction() : "";
        String log =
            "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags +
                "], startId = [" + startId + "]" + ", action=" + action;
        Log.d("tag_game_service", log);
        GameServiceManager.ensureBound();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        String log =
            "onBind() called with: intent = [" + intent + "], processName=" +
                ProcessUtils.getProcessName();
        Log.d("tag_game_service", log);
        return (GameServiceStub) GameServiceManager.getClient();
    }
}
