// Stands in for Firebase Realtime Database's Node: a snapshot node, which names the child before
// a given one in key order.
package com.google.firebase.database.snapshot;

import unnamed.ChildKeyRef;

public interface Node {
    ChildKeyRef O(ChildKeyRef childKey);
}
