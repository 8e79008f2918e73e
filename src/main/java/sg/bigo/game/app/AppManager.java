/*
 * Binder interface through which processes report whether they are in the background and register
 * listeners for those changes. AppManagerStub receives transactions, checks the descriptor and
 * dispatches each of the three codes to the matching method. AppManagerProxy marshals the same
 * calls on the client side. Every proxy call is one-way, so callers never block on the remote side
 * and get nothing back. asInterface returns the local object when the binder is in-process and
 * wraps the binder in a proxy otherwise.
 */
package sg.bigo.game.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An interface for managing the background state of app processes.
 *
 */
public interface AppManager extends IInterface {

    /**
     * Unregister for global listener.
     */
    void unregisterListener(AppListener l) throws RemoteException;

    /**
     * Reports the background state of the named process; the proxy sends the name as a string and
     * the flag as 1 or 0.
     */
    void setProcessBackground(String processName, boolean background) throws RemoteException;

    /**
     * Register for global listener.
     */
    void registerListener(AppListener l) throws RemoteException;

    abstract class AppManagerStub extends Binder implements AppManager {

        /**
         * Proxy and stub share this token; a parcel written with another token fails
         * enforceInterface in onTransact.
         */
        private static final String DESCRIPTOR = "sg.bigo.game.app.IAppManager";

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, and proxy and stub must use
         * identical values; changing a code on one side routes calls to the wrong method.
         */
        static final int TRANSACTION_setProcessBackground = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public AppManagerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an AppManager interface,
         * generating a proxy if needed.
         */
        public static AppManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // An in-process binder gives back its own AppManager, so calls skip parcels entirely.
            if (((iin != null) && (iin instanceof AppManager))) {
                return ((AppManager) iin);
            }
            return new AppManager.AppManagerStub.AppManagerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setProcessBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Reads arguments in the order the proxy wrote them: the name string first,
                    // then the int flag, where nonzero means background.
                    boolean _arg1 = (0 != data.readInt());
                    this.setProcessBackground(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is turned back into an AppListener,
                    // either a local object or a proxy; a null binder yields null.
                    AppListener _arg0 = AppListener.AppListenerStub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded the same way as in registration, so a null binder also reaches
                    // unregisterListener as null.
                    AppListener _arg0 = AppListener.AppListenerStub.asInterface(data.readStrongBinder());
                    this.unregisterListener(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class AppManagerProxy implements AppManager {

            private IBinder remote;

            AppManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setProcessBackground(String p, boolean background) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(p);
                    _data.writeInt((background ? 1 : 0));
                    // One-way with no reply parcel, so this returns once the data is handed to the
                    // binder without waiting for the service.
                    remote.transact(TRANSACTION_setProcessBackground, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The finally block recycles the obtained parcel even when transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(AppListener l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder; otherwise the listener's own
                    // binder is written so the receiver can call back into it.
                    _data.writeStrongBinder(((l != null) ? (l.asBinder()) : (null)));
                    remote.transact(TRANSACTION_registerListener, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(AppListener l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((l != null) ? (l.asBinder()) : (null)));
                    remote.transact(TRANSACTION_unregisterListener, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
