// Stand-in for Firebase Realtime Database's Repo: runs queued work on a later main-looper turn
// and keeps the listens started on it, each with the callback that hears how it ends.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.core.view.QuerySpec;

import java.util.HashMap;
import java.util.Map;

public class Repo {
    public final Map<QuerySpec, Object> listens = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void q(Runnable runnable) {
        handler.post(runnable);
    }
}
