/*
 * Static entry points for the game's server calls. Each request method builds a request object,
 * stamps it with a fresh sequence id from the IpcClient singleton and sends it through a protocol
 * wrapper. It then chains a continuation that either returns the typed response or logs the error
 * and rethrows it, so callers get a faulted Task instead of a null result. ackPkCtrl instead sends
 * a reply without waiting for any answer.
 */
package sg.bigo.game.game.proto;

import bolts.Task;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;

public class GameProtoRequests {


    /**
     * Uses PassCtrlResSyncProtocol, whereas submitOperation sends the same request class through
     * PassCtrlResProtocol.
     */
    public static Task<PassCtrlRes> fetchGameState(int level){
        PassCtrlReq req = new PassCtrlReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        // The same PassCtrlReq class also serves submitOperation, which sets opType 2 and fills the
        // game id, score and pass fields.
        req.opType = 1;
        req.level = level;
        return new PassCtrlResSyncProtocol(req).doRequest().continueWith((task)-> {
            return parseGameState(task);
        });
    }

    /**
     * A null result counts as failure: the error is logged and rethrown, so the Task returned by
     * continueWith faults with that error. The three parse helpers below follow the same pattern
     * for their own response types.
     */
    private static PassCtrlRes parseGameState(Task task) throws Exception {
        if (task.getResult() == null) {
            Logger.e("GameProtoLet", task.getError().getLocalizedMessage());
            throw task.getError();
        } else {
            return (PassCtrlRes)task.getResult();
        }
    }

    public static Task<PassCtrlRes> submitOperation(int level, long gameId, int score, int pass){
        PassCtrlReq req = new PassCtrlReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.opType = 2;
        req.level = level;
        req.gameId = gameId;
        req.score = score;
        req.pass = pass;
        return new PassCtrlResProtocol(req).doRequest().continueWith(task -> parseOperationResult(task));
    }

    private static PassCtrlRes parseOperationResult(Task task) throws Exception {
        if (task.getResult() == null) {
            Logger.e("GameProtoLet", task.getError().getLocalizedMessage());
            throw task.getError();
        } else {
            return (PassCtrlRes)task.getResult();
        }
    }

    /**
     * The pk id travels in the request's gameId field, next to the room id.
     */
    public static Task<PkExitRes> exitPk(long pkId,long roomId){
        PkExitReq req = new PkExitReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.gameId = pkId;
        req.roomId = roomId;
        return new PkExitProtocol(req).doRequest().continueWith((task -> parseRoomInfo(task)));
    }

    private static PkExitRes parseRoomInfo(Task task) throws Exception {
        if (task.getResult() == null) {
            Logger.e("GameProtoLet", task.getError().getLocalizedMessage());
            throw task.getError();
        } else {
            return (PkExitRes)task.getResult();
        }
    }

    public static Task<PkInfoRes> getPkInfo(long pk_id,long roomId){
        PkInfoReq req = new PkInfoReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.gameId = pk_id;
        req.roomId = roomId;
        return new PkInfoProtocol(req).doRequest().continueWith((task -> parseRankList(task)));
    }

    private static PkInfoRes parseRankList(Task task) throws Exception {
        if (task.getResult() == null) {
            Logger.e("GameProtoLet", task.getError().getLocalizedMessage());
            throw task.getError();
        } else {
            return (PkInfoRes)task.getResult();
        }
    }

    /**
     * Answers with a PkCtrlRes that carries the caller-supplied seqId and a fixed resCode of 200.
     * Passing null as the callback means no reply is expected or handled.
     */
    public static void ackPkCtrl(int seqId, long gameId, long roomId) {
        PkCtrlRes res = new PkCtrlRes();
        res.seqId = seqId;
        res.resCode = 200;
        res.gameId = gameId;
        res.roomId = roomId;
        IpcClient.getInstance().send(res, null);
    }


}
