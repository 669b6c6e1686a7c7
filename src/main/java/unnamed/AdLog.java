/*
 * Static wrappers over android.util.Log that tag every message AdLog: info logs at INFO, warn at
 * WARN and log at DEBUG.
 */
package unnamed;

import android.util.Log;

/**
 * The ad code's log, under one tag.
 */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
