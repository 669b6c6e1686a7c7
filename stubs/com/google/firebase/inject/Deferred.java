// Stands in for Firebase's Deferred: a value that may arrive later; a(handler) hands it to the
// handler once it is there.
package com.google.firebase.inject;

public interface Deferred<T> {
    void a(DeferredHandler<? super T> handler);

    interface DeferredHandler<T> {
        void handle(T value);
    }
}
