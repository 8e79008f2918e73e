// Stand-in for the Bigo web SDK's token listener: what a page's token request ends in.
package sg.bigo.web.auth;

import android.os.IInterface;

public interface ITokenListener extends IInterface {
    void onGetTokenFailed(int resCode);

    void onGetTokenSuccess(int resCode, int duration, String token, int seq);
}
