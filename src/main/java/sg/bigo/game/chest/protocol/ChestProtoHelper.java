package sg.bigo.game.chest.protocol;

import bolts.Task;

import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;

public class ChestProtoHelper {
    /**
     * Each call takes a fresh sequence id from IpcClient instead of reusing one.
     */
    public static Task<TreasureBoxRes> requestTreasureBox(byte chestType) {
        TreasureBoxReq reqBody = new TreasureBoxReq();
        reqBody.seqId = IpcClient.getInstance().nextSeqId();
        reqBody.tbType = chestType;

        return new TreasureBoxRequest(reqBody)
                .doRequest()
                .continueWith(task -> parseTreasureBoxResult(task));
    }

    /**
     * When task.getResult() is null, the value of task.getError() is logged and thrown, so this
     * step never passes a null reply on.
     */
    private static TreasureBoxRes parseTreasureBoxResult(Task<TreasureBoxRes> task) throws Exception {
        if (task.getResult() == null) {
            Logger.error("ChestProtoHelper", task.getError().getLocalizedMessage());
            throw task.getError();
        } else {
            return task.getResult();
        }
    }

    /**
     * Same flow as requestTreasureBox, but the outgoing request is logged first.
     */
    public static Task<NextOpenTimeRes> requestNextOpenTime() {
        NextOpenTimeReq reqBody = new NextOpenTimeReq();
        reqBody.seqId = IpcClient.getInstance().nextSeqId();
        Logger.info("ChestProtoHelper", "req = " + reqBody.toString());
        return new NextOpenTimeRequest(reqBody)
                .doRequest()
                .continueWith(task -> parseNextOpenTimeResult(task));
    }

    /**
     * Same rule as parseTreasureBoxResult: a null task.getResult() is logged and task.getError()
     * is thrown.
     */
    private static NextOpenTimeRes parseNextOpenTimeResult(Task<NextOpenTimeRes> task) throws Exception {
        if (task.getResult() == null) {
            Logger.error("ChestProtoHelper", task.getError().getLocalizedMessage());
            throw task.getError();
        } else {
            return task.getResult();
        }
    }
}
