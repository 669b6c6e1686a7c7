// Stand-in for the bid-request ad SDK: the requester of bids.
package com.anzu.marketplace.prebid.rendering.networking.modelcontrollers;

public class BidRequester extends Requester {
}
