// Stand-in for Fyber Marketplace's error-report descriptors: each event's descriptor, looked up by
// the event, as registered by the caller.
package com.fyber.inneractive.sdk.network;

import java.util.HashMap;
import java.util.Map;

public class t {
    public static final Map<Object, t> descriptors = new HashMap<>();

    public static t a(Object event) {
        return descriptors.get(event);
    }
}
