// Stand-in for the bid-request ad SDK: whether the SDK's start-up has completed (b), set by the app.
package com.anzu.marketplace.prebid.rendering.sdk;

public class InitializationNotifier {
    public static boolean b;
}
