// Stand-in for Firebase Realtime Database's Path: a slash-separated location; the root is empty.
package com.google.firebase.database.core;

public class Path {
    private final String path;

    public Path(String path) {
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }
}
