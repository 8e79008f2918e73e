/*
 * Carries the start intent and AppStateProbe from YYService.onStartCommand to the service handler
 * thread, where run passes them to handleKeepAlive.
 */
package sg.bigo.game.service;

import android.content.Intent;

import sg.bigo.game.proto.AppStateProbe;

class KeepAliveTask implements Runnable {
    final YYService service;
    final Intent intent;
    final AppStateProbe proto;

    KeepAliveTask(YYService service, Intent intent, AppStateProbe proto) {
        this.service = service;
        this.intent = intent;
        this.proto = proto;
    }

    @Override
    public void run() {
        service.handleKeepAlive(intent, proto);
    }
}
