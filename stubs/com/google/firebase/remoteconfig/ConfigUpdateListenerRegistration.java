// Stands in for Remote Config's ConfigUpdateListenerRegistration: removes its listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
