package unnamed;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "AdLog";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
