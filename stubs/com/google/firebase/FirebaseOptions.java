// Stand-in for Firebase's FirebaseOptions: the project settings, here its id.
package com.google.firebase;

public final class FirebaseOptions {
    private final String projectId;

    public FirebaseOptions(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }
}
