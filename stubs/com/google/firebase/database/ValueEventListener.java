// Stands in for Firebase Realtime Database's ValueEventListener: told a location's data or the
// listen's cancellation.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
