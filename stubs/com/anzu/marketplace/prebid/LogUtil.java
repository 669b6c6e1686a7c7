// Stand-in for the bid-request ad SDK: its log, written to Android's log.
package com.anzu.marketplace.prebid;

import android.util.Log;

public class LogUtil {
    /** An error line. */
    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    /** A line at an android.util.Log priority (3 debug, 5 warning). */
    public static void d(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
