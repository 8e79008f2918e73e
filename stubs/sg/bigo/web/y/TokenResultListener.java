// Stand-in for the Bigo web SDK's token result callback (AIDL style): a requester reports the server's answer here.
package sg.bigo.web.y;

import android.os.RemoteException;

public interface TokenResultListener {
    void onFailed(int resCode) throws RemoteException;

    void onSuccess(int resCode, int seqId, String token, int duration) throws RemoteException;
}
