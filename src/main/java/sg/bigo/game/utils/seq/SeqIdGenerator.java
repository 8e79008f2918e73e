/*
 * Issues increasing sequence ids, with one generator per type byte. The high 32 bits of each id
 * carry a login timestamp and the low 32 bits a counter. Ids are reserved in blocks of 50 through
 * SeqStore before they are returned, so ids issued before a restart are not handed out again.
 */
package sg.bigo.game.utils.seq;

import android.content.Context;
import android.util.SparseArray;

import sg.bigo.common.AppContext;
import sg.bigo.entframework.service.IAccountService;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.game.utils.ProtoTaskUtils;
import sg.bigo.log.Logger;

public class SeqIdGenerator {
    private static final SparseArray<SeqIdGenerator> instances = new SparseArray<>();

    public static SeqIdGenerator getInstance(byte type) {
        synchronized (instances) {
            SeqIdGenerator t = instances.get(type);
            if (t == null) {
                t = new SeqIdGenerator(AppContext.getContext(), type);
                instances.put(type, t);
            }
            return t;
        }
    }

    private int uid;
    private byte type;
    private int loginTime;
    private long nextSeq = 0;
    private long blockBase;
    private Context context;

    private SeqIdGenerator(Context context, byte type) {
        this.context = context;
        this.type = type;
        // Uid and login time are first loaded once the proto layer reports ready.
        ProtoTaskUtils.runOnProtoReady(this::refresh);
    }

    private void refresh() {
        loadUid();
        loadLoginTime();
    }

    public synchronized long nextSeqId() {
        // Worked example of the first call. Suppose the stored value is (T<<32)+100. If loginTime
        // ≤ T, the next id is (T<<32)+101. Otherwise the block restarts at loginTime<<32 with
        // counter 1.
        if (nextSeq == 0) {
            loadLoginTime();
            SeqStore store = SeqStore.getInstance(context, uid, type);
            blockBase = store.getLastSeq();
            long lastSendTs = (blockBase >> 32) & 0xffffffffL;
            if (lastSendTs < loginTime) {
                blockBase = (loginTime & 0xffffffffL) << 32;
                nextSeq = blockBase + 1;
            } else {
                nextSeq = blockBase + 1;
            }
        } else {
            nextSeq++;
        }
        // When the counter reaches the reserved low half (101 ≥ 100), the mark moves to 150 and is
        // persisted. Later ids up to 149 skip the store.
        while ((nextSeq & 0xffffffffL) >= (blockBase & 0xffffffffL)) {
            // The store is keyed by uid, so a uid loaded here selects that user's stored mark.
            loadUid();
            blockBase += 50;
            SeqStore store = SeqStore.getInstance(context, uid, type);
            store.setLastSeq(blockBase);
        }
        return nextSeq;
    }

    private void loadLoginTime() {
        try {
            IAccountService accountService = YYGlobals.getAccountService();
            if (accountService != null) {
                // The login time remains the previous value, 0 at first, when the service is
                // absent or throws.
                loginTime = accountService.getLoginTs();
            }
        } catch (Exception e) {
            Logger.v("SeqIdGenerator", "get login ts failed: " + e.getMessage());
        }
    }

    private void loadUid() {
        try {
            int uid = sg.bigo.game.proto.config.ProtoConfig.getUid();
            // A uid of 0 is ignored, so the last known uid is kept.
            if (uid != 0) {
                this.uid = uid;
            }
        } catch (Exception e) {
            Logger.v("SeqIdGenerator", "get uid failed: " + e.getMessage());
        }
    }
}
