// Stand-in for Fyber Marketplace's IAlog: writes a formatted log line.
package com.fyber.inneractive.sdk.util;

import android.util.Log;

public class IAlog {
    public static void f(String format, Object... args) {
        Log.w("IAlog", String.format(format, args));
    }
}
