// Stand-in for Google Play services' TaskCompletionSource: sets the outcome of its task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.result = result;
    }

    public void setException(Exception e) {
        task.exception = e;
    }
}
