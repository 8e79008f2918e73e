/*
 * Handles the reply to one client-info upload, keeping the request and uid captured at send time.
 */
package sg.bigo.game.stat.userinfo;

import sg.bigo.game.stat.userinfo.proto.ClientInfoReq;
import sg.bigo.game.stat.userinfo.proto.ClientInfoRes;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.RequestCallback;

class UploadCallback extends RequestCallback<ClientInfoRes> {
    final ClientInfoStatManager manager;
    final ClientInfoReq req;
    final int uid;

    UploadCallback(ClientInfoStatManager manager, ClientInfoReq req, int uid) {
        this.manager = manager;
        this.req = req;
        this.uid = uid;
    }

    @Override
    public void onResponse(ClientInfoRes iProtocol) {
        Logger.debug("ClientInfoManager", "onResponse() called with: iProtocol = [" + iProtocol + "]");
        // Only code 200 records the request hash and uid, so the next identical request for that
        // user is skipped. Any other code, or a timeout, leaves that state unchanged, and the next
        // trigger sends again.
        if(iProtocol.resCode == 200) {
            manager.mLastUploadReqHashcode = req.hashCode();
            manager.mLastUid = uid;
        } else {
            Logger.warn("ClientInfoManager", "onResponse() called with: iProtocol = [" + iProtocol + "]");
        }
    }

    @Override
    public void onTimeout() {
        Logger.debug("ClientInfoManager", "onTimeout() called");
    }
}
