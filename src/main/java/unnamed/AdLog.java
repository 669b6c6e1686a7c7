package unnamed;

import android.util.Log;

/**
 * The ad code's log, under one tag.
 */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
