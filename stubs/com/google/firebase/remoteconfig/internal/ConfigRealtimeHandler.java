// Stands in for Remote Config's ConfigRealtimeHandler: a holds the listeners for realtime updates.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.ConfigUpdateListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class ConfigRealtimeHandler {
    public final Set<ConfigUpdateListener> a = new LinkedHashSet<>();
}
