/*
 * One-shot service-bound listener: a false bound is ignored, and a true one unregisters the
 * listener and continues to onServiceReady.
 */
package sg.bigo.game.resdownload;

import sg.bigo.game.proto.YYGlobals;

class YYServiceListener implements YYGlobals.ServiceBoundListener {
    final BaseResDownloader owner;

    YYServiceListener(BaseResDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onYYServiceBound(boolean bound) {
        if (!bound) return;

        YYGlobals.removeServiceBoundListener(this);
        owner.onServiceReady();
    }
}
