/*
 * Defines the two calls another process makes to pass stats events across Binder. Stub is the
 * receiving side: onTransact matches the transaction code, reads the arguments in the order the
 * calling side wrote them, and calls the abstract method. A subclass supplies the two methods and
 * is returned from a bound service.
 */
package sg.bigo.sdk.blivestat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which another process hands its stats events to the process that
 * sends them.
 */
public interface IStatisSender extends IInterface {

    /**
     * data is a marshalled record and uri names its kind; flush asks for it to be sent at once.
     */
    void reportBaseEvent(byte[] data, int uri, boolean flush) throws RemoteException;

    /**
     * paramKeys and paramValues are parallel arrays, so index i of one pairs with index i of the
     * other.
     */
    void reportGeneralEvent(String key, String[] paramKeys, String[] paramValues, boolean flush) throws RemoteException;

    /** The receiving side: unpacks each transaction and calls the method it names. */
    abstract class Stub extends Binder implements IStatisSender {

        static final String DESCRIPTOR = "sg.bigo.sdk.blivestat.IStatisSender";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is the first code free for app use; the
         * calling side must use the same numbers.
         */
        static final int TRANSACTION_reportBaseEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_reportGeneralEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the interface query with the descriptor, which lets the other side
                    // check it is bound to this interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_reportBaseEvent: {
                    // Rejects a parcel whose interface token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = data.createByteArray();
                    int uri = data.readInt();
                    // A boolean travels as an int, and any nonzero value counts as true.
                    boolean flush = data.readInt() != 0;
                    reportBaseEvent(bytes, uri, flush);
                    // reply is null for a one-way call, which expects no answer.
                    if (reply != null) {
                        reply.writeNoException();
                    }
                    return true;
                }
                case TRANSACTION_reportGeneralEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    String[] keys = data.createStringArray();
                    String[] values = data.createStringArray();
                    boolean flush = data.readInt() != 0;
                    reportGeneralEvent(key, keys, values, flush);
                    if (reply != null) {
                        reply.writeNoException();
                    }
                    return true;
                }
                default:
                    // An unknown code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
