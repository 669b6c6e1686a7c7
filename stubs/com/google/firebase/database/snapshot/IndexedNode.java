// Stands in for Firebase Realtime Database's IndexedNode: a node with its children sorted by an
// index on first use.
package com.google.firebase.database.snapshot;

import unnamed.KeyOrderIndex;
import unnamed.NamedChild;
import unnamed.NodeIndex;
import unnamed.SortedNodeSet;

public class IndexedNode {
    /** Stands for children in key order: the node itself answers for them. */
    public static final SortedNodeSet e = new SortedNodeSet(KeyOrderIndex.INSTANCE);

    public final Node b;
    public SortedNodeSet c;
    public final NodeIndex d;
    private final Iterable<NamedChild> children;

    public IndexedNode(Node node, NodeIndex index, Iterable<NamedChild> children) {
        b = node;
        d = index;
        this.children = children;
    }

    public void c() {
        if (c != null) {
            return;
        }
        if (d.equals(KeyOrderIndex.INSTANCE)) {
            c = e;
            return;
        }
        c = new SortedNodeSet(d);
        for (NamedChild child : children) {
            c.map.put(child, null);
        }
    }
}
