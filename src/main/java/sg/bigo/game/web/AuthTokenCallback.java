/*
 * Receives the IPC answer to an auth-token request. A response is passed to
 * WebAuthRequester.deliverAuthResult together with the listener. A timeout bypasses the requester
 * and reports failure to the listener itself, if there is one.
 */
package sg.bigo.game.web;

import android.os.RemoteException;

import sg.bigo.game.web.protocol.GetAuthTokenRes;
import sg.bigo.svcapi.RequestCallback;
import sg.bigo.web.y.TokenResultListener;

class AuthTokenCallback extends RequestCallback<GetAuthTokenRes> {

  final WebAuthRequester requester;
  final TokenResultListener listener;

  AuthTokenCallback(WebAuthRequester r, TokenResultListener l) {
    requester = r;
    listener = l;
  }

  @Override
  public void onResponse(GetAuthTokenRes getAuthTokenRes) {
    requester.deliverAuthResult(getAuthTokenRes, listener);
  }

  @Override
  public void onTimeout() {
    sg.bigo.log.Logger.d("AppWebAuthToken", "onTimeout");
    TokenResultListener l = listener;
    if (l != null) {
      try {
        // A RemoteException from the listener is only printed, so a failed delivery never reaches
        // the IPC layer.
        l.onFailed(13);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }
}
