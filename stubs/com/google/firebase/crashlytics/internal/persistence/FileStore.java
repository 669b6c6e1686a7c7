// Stands in for Firebase Crashlytics' FileStore: where each session's files live.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class FileStore {
    private final File root;

    public FileStore(File root) {
        this.root = root;
    }

    /** The file of this name in the session's folder. */
    public File c(String sessionId, String fileName) {
        return new File(new File(root, sessionId), fileName);
    }
}
