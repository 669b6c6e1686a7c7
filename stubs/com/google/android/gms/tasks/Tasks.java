// Stands in for Google Play services' Tasks: a completed task, and one that waits for several.
package com.google.android.gms.tasks;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(exception);
        return source.getTask();
    }

    /** Completes once every task has: with the first failure if any failed, else with null. */
    public static Task<Void> whenAll(Task<?>... tasks) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        AtomicInteger remaining = new AtomicInteger(tasks.length);
        AtomicReference<Exception> failure = new AtomicReference<>();
        Runnable done = () -> {
            if (remaining.decrementAndGet() == 0) {
                if (failure.get() == null) {
                    source.setResult(null);
                } else {
                    // The library fails instead with an ExecutionException that counts the failed
                    // tasks; here the first recorded failure is passed on unwrapped.
                    source.setException(failure.get());
                }
            }
        };
        if (tasks.length == 0) {
            source.setResult(null);
        }
        for (Task<?> task : tasks) {
            task.addOnSuccessListener(result -> done.run()).addOnFailureListener(e -> {
                failure.compareAndSet(null, e);
                done.run();
            });
        }
        return source.getTask();
    }
}
