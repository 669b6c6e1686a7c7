// Stands in for Firebase Realtime Database's QuerySpec: a query's parameters, here the index its
// view is ordered by.
package com.google.firebase.database.core.view;

import unnamed.NodeIndex;

public class QuerySpec {
    public final Params b;

    public QuerySpec(NodeIndex index) {
        b = new Params(index);
    }

    public static class Params {
        public final NodeIndex g;

        Params(NodeIndex index) {
            g = index;
        }
    }
}
