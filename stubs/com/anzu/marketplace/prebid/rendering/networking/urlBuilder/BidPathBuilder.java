// Stand-in for the bid-request ad SDK: the path of the bid URL; the bid server's URL is used as it is set, so it adds none.
package com.anzu.marketplace.prebid.rendering.networking.urlBuilder;

public class BidPathBuilder {
}
