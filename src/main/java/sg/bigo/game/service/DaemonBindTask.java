/*
 * Runnable that binds the app context to YYService with BIND_AUTO_CREATE, which starts the service
 * if it is absent, and routes the callbacks to the client's shared connection.
 */
package sg.bigo.game.service;

import android.content.Context;
import android.content.Intent;

import sg.bigo.common.AppContext;

class DaemonBindTask implements Runnable {
    final DaemonClient client;

    DaemonBindTask(DaemonClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        AppContext.getContext().bindService(new Intent(AppContext.getContext(), YYService.class), client.connection, Context.BIND_AUTO_CREATE);
    }
}
