// Stand-in for the bid-request ad SDK: the components of a bid request.
package com.anzu.marketplace.prebid.rendering.networking.urlBuilder;

import com.anzu.marketplace.prebid.rendering.networking.parameters.AdRequestInput;

public class BidUrlComponents extends URLComponents {
    public BidUrlComponents(String host, AdRequestInput input) {
        super(host, input);
    }
}
