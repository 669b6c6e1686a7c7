// Stand-in for Firebase Realtime Database's QuerySpec: a query at a path, which either loads all
// data there or filters it, and its parameters, here the index its view is ordered by.
package com.google.firebase.database.core.view;

import com.google.firebase.database.core.Path;

import unnamed.NodeIndex;

public class QuerySpec {
    private final Path path;
    private final boolean loadsAllData;
    public final Params b;

    public QuerySpec(Path path, boolean loadsAllData) {
        this.path = path;
        this.loadsAllData = loadsAllData;
        this.b = null;
    }

    /**
     * A spec built this way has a null path; the library's QuerySpec always has one.
     */
    public QuerySpec(NodeIndex index) {
        this.path = null;
        this.loadsAllData = false;
        this.b = new Params(index);
    }

    public static QuerySpec defaultQueryAtPath(Path path) {
        return new QuerySpec(path, true);
    }

    public Path getPath() {
        return path;
    }

    public boolean loadsAllData() {
        return loadsAllData;
    }

    public static class Params {
        public final NodeIndex g;

        Params(NodeIndex index) {
            g = index;
        }
    }
}
