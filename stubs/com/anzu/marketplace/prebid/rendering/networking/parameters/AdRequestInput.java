// Stand-in for the bid-request ad SDK: the input of a request, a its bid request.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

import com.anzu.marketplace.prebid.rendering.models.openrtb.BidRequest;

public class AdRequestInput {
    public BidRequest a = new BidRequest();
}
