/*
 * Fetches a web auth token for the JS bridge over the IPC channel. requestToken sends a
 * GetAuthTokenReq tagged with a fresh sequence id. AuthTokenCallback then hands the response to
 * deliverAuthResult, which turns it into a success or failure on the listener.
 */
package sg.bigo.game.web;

import android.os.RemoteException;
import android.text.TextUtils;

import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.web.protocol.GetAuthTokenReq;
import sg.bigo.game.web.protocol.GetAuthTokenRes;
import sg.bigo.web.y.TokenResultListener;

public class WebAuthRequester extends sg.bigo.web.y.w.TokenRequester {

  private String appId;

  public WebAuthRequester(String appId) {
    this.appId = appId;
  }

  @Override
  public void requestToken(String lang, String packageId, TokenResultListener callback) {
    GetAuthTokenReq req = new GetAuthTokenReq();
    // Two app ids go out: the protocol-level one from ProtoConfig, and the one this requester was
    // built with, carried as the request data.
    req.appId = ProtoConfig.instance.appId();
    req.seqId = sg.bigo.sdk.network.ipc.IpcClient.getInstance().nextSeqId();
    req.data = appId;
    sg.bigo.sdk.network.ipc.IpcClient.getInstance().send(req, new AuthTokenCallback(this, callback));
  }

  void deliverAuthResult(GetAuthTokenRes res, TokenResultListener callback) {
    if (callback != null) {
      // Success is decided by the token alone. An empty or null authToken reports resCode as a
      // failure, whatever that code is; a null callback means nothing is reported.
      if (TextUtils.isEmpty(res.authToken)) {
        try {
          callback.onFailed(res.resCode);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      } else {
        sg.bigo.log.Logger.d("AppWebAuthToken", res.toString());
        try {
          callback.onSuccess(res.resCode, res.seqId, res.authToken, res.duration);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
