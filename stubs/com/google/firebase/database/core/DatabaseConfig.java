// Stands in for Firebase Realtime Database's DatabaseConfig: the executor that raises events, and
// a log tag per component.
package com.google.firebase.database.core;

import java.util.concurrent.Executor;

public class DatabaseConfig {
    public final Executor b;

    public DatabaseConfig(Executor eventTarget) {
        b = eventTarget;
    }

    public String b(String component) {
        return component;
    }
}
