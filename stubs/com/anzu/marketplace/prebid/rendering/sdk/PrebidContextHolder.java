// Stand-in for the bid-request ad SDK: the context the app gives the SDK.
package com.anzu.marketplace.prebid.rendering.sdk;

import android.content.Context;

public class PrebidContextHolder {
    private static Context context;

    public static Context a() {
        return context;
    }

    public static void setContext(Context value) {
        context = value;
    }
}
