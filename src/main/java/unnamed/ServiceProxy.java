/*
 * Client side of a binder interface. obtainData starts a parcel with DESCRIPTOR as its interface
 * token, the caller writes its arguments, and transact sends the parcel and rethrows any exception
 * the remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends calls to the remote service's binder and reads the reply's exception, if any.
 */
final class ServiceProxy implements ServiceInterface, IInterface {
    static final String DESCRIPTOR = "unnamed.ServiceInterface";
    private final IBinder remote;

    ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking call that waits for the reply, so readException has
            // something to read.
            remote.transact(code, data, reply, 0);
            // Rethrows an exception written by the remote side; the finally block still recycles
            // both parcels.
            reply.readException();
        } finally {
            // The caller's data parcel is recycled here, so it must not be used again after
            // transact returns.
            data.recycle();
            reply.recycle();
        }
    }
}
