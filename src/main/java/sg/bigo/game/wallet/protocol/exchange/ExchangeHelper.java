/*
 * Builds the request to list one asset type's offers or to buy one offer, stamps it with the IPC
 * client's next sequence number, and returns the task its request subject gives.
 */
package sg.bigo.game.wallet.protocol.exchange;

import bolts.Task;
import sg.bigo.sdk.network.ipc.IpcClient;

/** The shop's diamond offers: listing them and buying one. */
public class ExchangeHelper {

    public static Task<GetExchangeInfoRes> getExchangeInfo(int assetType) {
        GetExchangeInfoReq req = new GetExchangeInfoReq();
        req.seqId = IpcClient.getInstance().nextSeq();
        req.assetType = assetType;
        return new ExchangeInfoRequest(req).doRequest();
    }

    public static Task<ExchangeRes> exchange(int id) {
        ExchangeReq req = new ExchangeReq();
        req.seqId = IpcClient.getInstance().nextSeq();
        req.id = id;
        return new ExchangeRequest(req).doRequest();
    }
}
