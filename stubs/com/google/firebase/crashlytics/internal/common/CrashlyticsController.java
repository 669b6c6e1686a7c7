// Stands in for Firebase Crashlytics' CrashlyticsController: the settings task, the report sender
// and the background worker's executor.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CrashlyticsController {
    public final Reporter m = new Reporter();
    public final Worker e;
    private final Task<?> settingsDataTask;

    public CrashlyticsController(Task<?> settingsDataTask, Executor worker) {
        this.settingsDataTask = settingsDataTask;
        this.e = new Worker(worker);
    }

    public static Task<?> a(CrashlyticsController controller) {
        return controller.settingsDataTask;
    }

    public static class Worker {
        public final Executor a;

        Worker(Executor executor) {
            a = executor;
        }
    }

    /** Sends on the given executor; sent keeps the session id of each sending. */
    public static class Reporter {
        public final List<String> sent = new ArrayList<>();

        public Task<Void> sendReports(String sessionId, Executor executor) {
            TaskCompletionSource<Void> source = new TaskCompletionSource<>();
            executor.execute(() -> {
                sent.add(sessionId);
                source.setResult(null);
            });
            return source.getTask();
        }
    }
}
