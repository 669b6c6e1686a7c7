/*
 * Does nothing unless kind is 7, and then the runtime type of target picks the action. The
 * AsyncTask constructor leaves query and callback null, which only the AsyncTask branch can
 * accept.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QuerySpec;

/**
 * Runs one queued job, picked by kind and by the constructor used. Kind 7 gives up an advertising
 * id fetch task when its wait ends (a task already finished is left as it is), or starts a query's
 * listen on the repo that the listen provider holds, keeping the callback that hears how it ends.
 */
public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final QuerySpec query;
    private final ListenCallback callback;

    public TaskRunnable(AsyncTask task, int kind) {
        this(kind, task, null, null);
    }

    TaskRunnable(int kind, Object target, QuerySpec query, ListenCallback callback) {
        this.kind = kind;
        this.target = target;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 7) {
            // An AsyncTask is cancelled with interruption allowed. Any other target must be a
            // PayloadWrapper, or the cast below throws ClassCastException.
            if (target instanceof AsyncTask) {
                ((AsyncTask) target).cancel(true);
            } else {
                // The wrapper's value must be a Repo for this cast to succeed.
                Repo repo = (Repo) ((PayloadWrapper) target).value;
                // put replaces any callback already stored for an equal query.
                repo.listens.put(query, callback);
            }
        }
    }
}
