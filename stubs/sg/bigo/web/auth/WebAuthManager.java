// Stand-in for the Bigo web SDK's auth manager: its token fetcher runs the app's requester and relays the answer.
package sg.bigo.web.auth;

import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

import sg.bigo.common.AppInfo;
import sg.bigo.web.y.TokenResultListener;
import sg.bigo.web.y.w.TokenRequester;

public final class WebAuthManager {
    private static final WebAuthManager INSTANCE = new WebAuthManager();
    private final TokenFetcher tokenFetcher = new TokenFetcher();

    public static WebAuthManager getInstance() {
        return INSTANCE;
    }

    public TokenFetcher getTokenFetcher() {
        return tokenFetcher;
    }

    public static final class TokenFetcher {
        TokenFetcher() {
        }

        public void requestToken(int appId, String url, TokenRequester requester, ITokenListener listener) {
            Log.d("WebAuthManager", "requestToken appId=" + appId + ", url=" + url);
            requester.requestToken(Locale.getDefault().getLanguage(), AppInfo.getPackageName(), new TokenResultListener() {
                @Override
                public void onFailed(int resCode) throws RemoteException {
                    listener.onGetTokenFailed(resCode);
                }

                @Override
                public void onSuccess(int resCode, int seqId, String token, int duration) throws RemoteException {
                    listener.onGetTokenSuccess(resCode, duration, token, seqId);
                }
            });
        }
    }
}
