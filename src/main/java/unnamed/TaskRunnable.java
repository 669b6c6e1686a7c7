package unnamed;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QuerySpec;

/**
 * Runs one queued job, picked by kind. Kind 7 starts a query's listen on the repo that the
 * listen provider holds, keeping the callback that hears how it ends.
 */
final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final QuerySpec query;
    private final ListenCallback callback;

    TaskRunnable(int kind, Object target, QuerySpec query, ListenCallback callback) {
        this.kind = kind;
        this.target = target;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 7) {
            Repo repo = (Repo) ((PayloadWrapper) target).value;
            repo.listens.put(query, callback);
        }
    }
}
