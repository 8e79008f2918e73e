// Stand-in for the Bigo web SDK's token requester base: the app asks its server for a web token.
package sg.bigo.web.y.w;

import sg.bigo.web.y.TokenResultListener;

public abstract class TokenRequester {
    public abstract void requestToken(String lang, String packageId, TokenResultListener callback);
}
