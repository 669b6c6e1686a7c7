// Stands in for Firebase Auth's InternalAuthProvider: gives the signed-in user's access token.
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;

public interface InternalAuthProvider {
    Task<String> getAccessToken(boolean forceRefresh);
}
