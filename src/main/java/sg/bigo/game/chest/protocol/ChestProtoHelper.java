package sg.bigo.game.chest.protocol;

import bolts.Task;

import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcManager;

public class ChestProtoHelper {
    /**
     * Each call takes a fresh sequence id from IpcManager instead of reusing one.
     */
    public static Task<TreasureBoxRes> requestTreasureBox(byte chestType) {
        TreasureBoxReq reqBody = new TreasureBoxReq();
        reqBody.seqId = IpcManager.getInstance().nextSeqId();
        reqBody.tbType = chestType;

        return new TreasureBoxRequest(reqBody)
                .doRequest()
                .z(task -> parseTreasureBoxResult(task));
    }

    /**
     * When task.v() is null, the value of task.u() is logged and thrown, so this step never passes
     * a null reply on.
     */
    private static TreasureBoxRes parseTreasureBoxResult(Task<TreasureBoxRes> task) throws Exception {
        if (task.v() == null) {
            Logger.error("ChestProtoHelper", task.u().getLocalizedMessage());
            throw task.u();
        } else {
            return task.v();
        }
    }

    /**
     * Same flow as requestTreasureBox, but the outgoing request is logged first.
     */
    public static Task<NextOpenTimeRes> requestNextOpenTime() {
        NextOpenTimeReq reqBody = new NextOpenTimeReq();
        reqBody.seqId = IpcManager.getInstance().nextSeqId();
        Logger.info("ChestProtoHelper", "req = " + reqBody.toString());
        return new NextOpenTimeRequest(reqBody)
                .doRequest()
                .z(task -> parseNextOpenTimeResult(task));
    }

    /**
     * Same rule as parseTreasureBoxResult: a null task.v() is logged and task.u() is thrown.
     */
    private static NextOpenTimeRes parseNextOpenTimeResult(Task<NextOpenTimeRes> task) throws Exception {
        if (task.v() == null) {
            Logger.error("ChestProtoHelper", task.u().getLocalizedMessage());
            throw task.u();
        } else {
            return task.v();
        }
    }
}
