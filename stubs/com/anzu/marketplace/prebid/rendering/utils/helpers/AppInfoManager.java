// Stand-in for the bid-request ad SDK: the app's user agent (a), set by the app.
package com.anzu.marketplace.prebid.rendering.utils.helpers;

public class AppInfoManager {
    public static String a;
}
