/*
 * Binder interface that carries one call, onBackgroundChanged, between processes. AppListenerStub
 * is the receiving side: it unmarshals an incoming transaction and calls the implementation.
 * asInterface gives callers the local object when the binder lives in the same process, and
 * otherwise a proxy that marshals the call into a parcel.
 */
package sg.bigo.game.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A listener interface for receiving app status.
 *
 */
public interface AppListener extends IInterface {

    void onBackgroundChanged(boolean isBackground) throws RemoteException;

    abstract class AppListenerStub extends Binder implements AppListener {

        /**
         * Both sides must use this descriptor: the proxy writes it as the interface token and
         * onTransact checks it with enforceInterface.
         */
        private static final String DESCRIPTOR = "sg.bigo.game.app.IAppListener";

        /**
         * The only transaction code; proxy and stub must agree on its value.
         */
        static final int TRANSACTION_onBackgroundChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public AppListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an AppListener interface,
         * generating a proxy if needed.
         */
        public static AppListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder returns its own object directly, so no parcel marshalling
            // takes place.
            if (((iin != null) && (iin instanceof AppListener))) {
                return ((AppListener) iin);
            }
            return new AppListenerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onBackgroundChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, with nonzero meaning background, matching the
                    // 1 or 0 the proxy writes.
                    boolean _isBackground = data.readInt() != 0;
                    this.onBackgroundChanged(_isBackground);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class AppListenerProxy implements AppListener {

            private IBinder remote;

            AppListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends the background state to the remote listener as a one-way call.
             */
            @Override
            public void onBackgroundChanged(boolean isBackground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isBackground) ? (1) : (0)));
                    // FLAG_ONEWAY with a null reply parcel: transact returns without waiting for
                    // the receiver, and no result or remote exception comes back.
                    remote.transact(TRANSACTION_onBackgroundChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }
}
