package sg.bigo.game.utils;

import sg.bigo.game.proto.YYGlobals;

/**
 * Runs its task once, on the first bind of the service, then removes itself.
 */
class ProtoReadyListener implements YYGlobals.ServiceBoundListener {

    private final Runnable task;

    ProtoReadyListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void onYYServiceBound(boolean isYYService) {
        if (!isYYService) {
            return;
        }
        YYGlobals.removeServiceBoundListener(this);
        task.run();
    }
}
