// Stand-in for Firebase Realtime Database's QuerySpec: a query at a path, which either loads all
// data there or filters it.
package com.google.firebase.database.core.view;

import com.google.firebase.database.core.Path;

public class QuerySpec {
    private final Path path;
    private final boolean loadsAllData;

    public QuerySpec(Path path, boolean loadsAllData) {
        this.path = path;
        this.loadsAllData = loadsAllData;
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
}
