// Stand-in for the bid-request ad SDK: a request's host (b) and its filled input (a).
package com.anzu.marketplace.prebid.rendering.networking.urlBuilder;

import com.anzu.marketplace.prebid.rendering.networking.parameters.AdRequestInput;

public class URLComponents {
    public final String b;
    public final AdRequestInput a;

    public URLComponents(String host, AdRequestInput input) {
        this.b = host;
        this.a = input;
    }
}
