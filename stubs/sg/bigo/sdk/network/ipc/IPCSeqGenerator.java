// Stand-in for the Bigo network SDK's IPCSeqGenerator (hands out request sequence ids shared by the app's IPC clients).
package sg.bigo.sdk.network.ipc;

import java.util.concurrent.atomic.AtomicInteger;

public class IPCSeqGenerator {

    private final AtomicInteger seq = new AtomicInteger();

    /** A fresh id, never 0. */
    public int nextSeq() {
        int s = seq.incrementAndGet();
        if (s == 0) {
            s = seq.incrementAndGet();
        }
        return s;
    }
}
