// Stand-in for Fyber Marketplace's error-report request: built from a descriptor and parameters;
// sending keeps it in `sent`.
package com.fyber.inneractive.sdk.network;

import java.util.ArrayList;
import java.util.List;

public class w {
    public static final List<w> sent = new ArrayList<>();
    public final t descriptor;
    public Object[] params;
    public String extra;

    public w(t descriptor) {
        this.descriptor = descriptor;
    }

    public w a(Object... params) {
        this.params = params;
        return this;
    }

    public void a(String extra) {
        this.extra = extra;
        sent.add(this);
    }
}
