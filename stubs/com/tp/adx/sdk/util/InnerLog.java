// Stand-in for TradPlus ADX's InnerLog: verbose log lines.
package com.tp.adx.sdk.util;

import android.util.Log;

public class InnerLog {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
