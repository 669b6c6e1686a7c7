/*
 * Receives the remote service's answer as an incoming binder call and turns it into the result of
 * a Tasks completion source, which is what a caller waiting on the task sees. Only
 * FIRST_CALL_TRANSACTION is handled here; any other code goes to Binder's own handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder the service calls back: its first call carries the result string, which completes
 * the task.
 */
final class ResultCallbackStub extends Binder implements IInterface {
    private final TaskCompletionSource source;

    ResultCallbackStub(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // TaskCompletionSource.setResult throws once the task is complete, so a second call with
        // the first code fails instead of replacing the result.
        source.setResult(data.readString());
        return true;
    }
}
