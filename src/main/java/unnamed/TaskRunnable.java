package unnamed;

import android.os.AsyncTask;

/**
 * Kind 7 gives up the advertising id fetch task when its wait ends; a task already finished is
 * left as it is.
 */
public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object primary;

    public TaskRunnable(AsyncTask task, int kind) {
        this.kind = kind;
        this.primary = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((AsyncTask) primary).cancel(true);
                break;
        }
    }
}
