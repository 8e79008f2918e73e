package sg.bigo.entframework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import sg.bigo.sdk.blivestat.IStatisSender;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;

/**
 * Main binder of YYService: the other services by name, the IPC server the network client joins,
 * and the app state the bound process hands over.
 */
public interface IYYService extends IInterface {

    /** Binder of the service registered under this name (an interface's class name), or null. */
    IBinder getService(String name) throws RemoteException;

    IPCServerHandler getIpcServerHandler() throws RemoteException;

    /** Listening address of the IPC server, or null when it serves in process only. */
    String getIpcServerLsAddress() throws RemoteException;

    IPCSeqGenerator getIpcSeqGenerator() throws RemoteException;

    /** True while the app shows an activity. */
    void setEntFlag(boolean enable) throws RemoteException;

    /** Writes the app state out so a restarted service starts from it. */
    void flushEntState() throws RemoteException;

    /** Wall-clock time (ms) of the last flushEntState, 0 if never flushed. */
    long getCachedValue() throws RemoteException;

    void setEventCallback(IEventCallback callback) throws RemoteException;

    void setStatisSender(IStatisSender sender) throws RemoteException;

    void setSessionId(String sessionId) throws RemoteException;

    void setRegistrationId(String registrationId) throws RemoteException;

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IYYService {
        private static final String DESCRIPTOR = "sg.bigo.entframework.service.IYYService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IYYService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IYYService ? (IYYService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
