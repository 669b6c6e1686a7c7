// Stand-in for Firebase Authentication's FirebaseAuth: one per app; it keeps the ID tokens it is
// asked to send a verification with and completes that request on a later main-looper turn.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();
    public final List<String> verificationTokens = new ArrayList<>();

    /** The default app's instance; the default app is keyed as null. */
    public static FirebaseAuth getInstance() {
        // No default app need be set up here; the library calls FirebaseApp.getInstance(), which
        // throws when no default app is initialized.
        return getInstance(null);
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        return auth;
    }

    public Task<Void> zza(ActionCodeSettings settings, String idToken) {
        verificationTokens.add(idToken);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
