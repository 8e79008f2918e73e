/*
 * Binding callback for GameService: on connect it stores the client proxy, points the client
 * registry at the binder provider so services can be fetched, and notifies bind listeners; on
 * disconnect it drops the client.
 */
package sg.bigo.game;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import sg.bigo.log.Logger;

final class GameServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debug("tag_game_service", "onServiceConnected() called with: name = [" +
            name + "], service = [" + service + "]");
        GameServiceManager.gameClient = GameClient.GameClientStub.asInterface(service);
        GameServiceManager.binderRegistry.setBinderProvider(GameServiceManager.binderProvider);
        GameServiceManager.notifyBind();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("tag_game_service",
            "onServiceDisconnected() called with: name = [" + name + "]");
        // Clearing the client makes isBound false, so the next ensureBound call binds again.
        GameServiceManager.gameClient = null;
    }
}
