/*
 * Builds the wallet requests, sends them through their ProtocolTaskSubject wrappers and turns the
 * replies into results for callers. Each builder gives the request a sequence id from IpcClient
 * and logs it before sending. Each reply task is then mapped by an extract method, which logs the
 * reply and keeps the payload only when its code is 200, giving null otherwise. getUserMoney picks
 * the self or other-user query from the uid, and getDailyCoin reduces the daily-login reply to its
 * next-day timestamp and count map.
 */
package sg.bigo.game.wallet.protocol.asset;

import android.util.Pair;

import java.util.Map;

import bolts.Task;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.utils.TimeUtils;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.wallet.bean.CoinBalance;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;

public class UserAssetHelper {
    
    public static Task<CoinBalance> getUserMoney(int uid, int vmType) {
        // Starting from an already-completed task runs the choice of query inside onSuccessTask.
        // An exception thrown while choosing then lands in the returned task instead of reaching
        // the caller. The captured uid is used, not the task's result.
        return Task.forResult(uid).onSuccessTask(task -> resolveUserMoney(uid, vmType, task));
    }

    // The current user's balance uses the self query, anyone else's the other-user query.
    private static Task resolveUserMoney(int uid, int vmType, Task task) throws Exception {
        return UserUtil.isCurrentUser(uid)
                ? UserAssetHelper.getSelfUserMoney(vmType).onSuccess(t -> extractSelfMoney(vmType, t))
                : UserAssetHelper.getOtherUserMoney(uid, vmType).onSuccess(t -> extractOtherMoney(vmType, t));
    }

    private static CoinBalance extractSelfMoney(int assetType, Task task) throws Exception {
        GetUserMoneyAck ack = (GetUserMoneyAck) task.getResult();
        Logger.log("UserAssetProtoHelper", StringFormatter.format("assetType=%d, getUserMoney[PCS_GetUserMoneyAck=%s]", new Object[]{assetType, ack.toString()}));
        // An errCode other than 200 makes the task succeed with null rather than fail, so callers
        // must check the result for null.
        return ack.errCode == 200 ? new CoinBalance(ack.balance) : null;
    }

    private static CoinBalance extractOtherMoney(int assetType, Task task) throws Exception {
        GetOtherMoneyAck ack2 = (GetOtherMoneyAck) task.getResult();
        Logger.log("UserAssetProtoHelper", StringFormatter.format("getUserMoney[assetType=%d, PCS_GetOtherMoneyAck=%s]", new Object[]{assetType, ack2.toString()}));
        // Same rule as the self query: only errCode 200 produces a CoinBalance.
        return ack2.errCode == 200 ? new CoinBalance(ack2.balance) : null;
    }

    public static Task<Pair<Long, Map<Integer, Integer>>> getDailyCoin() {
        return UserAssetHelper.requestDailyCoin().onSuccess(UserAssetHelper::extractDailyCoin);
    }

    private static Pair extractDailyCoin(Task task) throws Exception {
        DailyLoginAck ack = (DailyLoginAck) task.getResult();
        Logger.log("UserAssetProtoHelper", StringFormatter.format("getDailyCoin[PCS_DailyLoginAck=%s]", new Object[]{ack.toString()}));
        // Only nextDayTimestamp and mType2Count are kept; vmCount and timestamp appear only in the
        // log. A resCode other than 200 yields null instead of a Pair.
        return ack.resCode == 200 ? new Pair<>(ack.nextDayTimestamp, ack.mType2Count) : null;
    }

    public static Task<GetUserMoneyAck> getSelfUserMoney(int assetType) {
        GetUserMoneyReq request = new GetUserMoneyReq();
        // Each request draws its own sequence id before it is logged and sent.
        request.seqId = IpcClient.getInstance().nextSeq();
        request.appId = ProtoConfig.instance.appId();
        request.vmType = assetType;
        Logger.log("UserAssetProtoHelper", StringFormatter.format("getSelfUserMoney[req=%s]", new Object[]{request.toString()}));

        return new SelfMoneyRequest(request).doRequest();
    }

    public static Task<GetOtherMoneyAck> getOtherUserMoney(int uid, int assetType) {
        // appId comes from ProtoConfig and otherUid names the user whose balance is asked for.
        sg.bigo.game.wallet.protocol.asset.GetOtherMoneyReq request = new sg.bigo.game.wallet.protocol.asset.GetOtherMoneyReq();
        request.seqId = IpcClient.getInstance().nextSeq();
        request.appId = ProtoConfig.instance.appId();
        request.vmType = assetType;
        request.otherUid = uid;
        Logger.log("UserAssetProtoHelper", StringFormatter.format("getOtherUserMoney[req=%s]", new Object[]{request.toString()}));

        return new OtherMoneyRequest(request).doRequest();
    }

    private static Task<DailyLoginAck> requestDailyCoin() {
        DailyLoginReq request = new DailyLoginReq();
        request.seqId = IpcClient.getInstance().nextSeq();
        // clientUTCDiff is filled from the device's UTC offset as TimeUtils reports it, which lets
        // the reply's next-day timestamp follow the client's local day.
        request.clientUTCDiff = TimeUtils.getUtcOffsetSeconds();
        Logger.log("UserAssetProtoHelper", StringFormatter.format("getDailyCoin[req=%s]", new Object[]{request.toString()}));

        return new DailyLoginRequest(request).doRequest();
    }
}
