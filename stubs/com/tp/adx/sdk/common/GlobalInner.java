// Stand-in for TradPlus ADX's GlobalInner: the SDK-wide context, set by the caller.
package com.tp.adx.sdk.common;

import android.content.Context;

public class GlobalInner {
    private static final GlobalInner instance = new GlobalInner();
    public Context context;

    public static GlobalInner getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
