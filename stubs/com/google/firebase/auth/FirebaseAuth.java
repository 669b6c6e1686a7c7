// Stand-in for Firebase Auth's FirebaseAuth: a sign-in service is not rebuilt here; one instance
// per process.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
