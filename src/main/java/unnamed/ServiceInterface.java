/*
 * Each remote call takes two steps: get a data parcel that already has its header, then send it
 * under a code.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * A remote service: a call's data starts with the interface token and is sent under a code.
 */
interface ServiceInterface {
    Parcel obtainData();

    void transact(int code, Parcel data) throws RemoteException;
}
