/*
 * Runs a task at once if the proto service is bound; otherwise it hands the task to a
 * ProtoReadyListener and requests binding.
 */
package sg.bigo.game.utils;

import sg.bigo.game.proto.YYGlobals;

public class ProtoTaskUtils {

    public static void runOnProtoReady(Runnable r) {
        if (YYGlobals.isYYServiceBound()) {
            r.run();
        } else {
            YYGlobals.addServiceBoundListener(new ProtoReadyListener(r));
            YYGlobals.ensureBound();
        }
    }
}
