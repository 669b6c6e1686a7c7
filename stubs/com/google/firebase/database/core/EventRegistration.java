// Stands in for Firebase Realtime Database's EventRegistration: a listener's registration, which
// says which event types it takes and makes its event from a change.
package com.google.firebase.database.core;

import com.google.firebase.database.core.view.QuerySpec;

import unnamed.ViewChange;

public interface EventRegistration {
    boolean g(int eventType);

    Object b(ViewChange change, QuerySpec query);
}
