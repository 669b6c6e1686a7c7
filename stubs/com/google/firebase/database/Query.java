// Stands in for Firebase Realtime Database's Query: a listened location a listener can leave.
package com.google.firebase.database;

public interface Query {
    void removeEventListener(ValueEventListener listener);
}
