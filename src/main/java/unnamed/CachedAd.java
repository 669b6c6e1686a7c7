/*
 * Immutable once built. The constructor copies the bid's id, price, w and h into fields, so
 * reassigning those bid fields later does not change them. A null bid throws NullPointerException
 * at once. BidResponseCallback sets expiresAt to the current time plus ttl seconds.
 */
package unnamed;

import com.anzu.marketplace.prebid.rendering.bidding.data.BidResponse;

/**
 * A bid kept in the cache. requestId is the ad request's UUID, auctionId the bid response's id;
 * expiresAt is in epoch milliseconds, 0 or less never expiring.
 */
public final class CachedAd {
    public final String requestId;
    public final String auctionId;
    public final BidResponse.Bid bid;
    public final String bidId;
    public final double cpm;
    public final int width;
    public final int height;
    public final long expiresAt;

    public CachedAd(String requestId, String auctionId, BidResponse.Bid bid, long expiresAt) {
        this.requestId = requestId;
        this.auctionId = auctionId;
        this.bid = bid;
        this.bidId = bid.id;
        this.cpm = bid.price;
        this.width = bid.w;
        this.height = bid.h;
        this.expiresAt = expiresAt;
    }
}
