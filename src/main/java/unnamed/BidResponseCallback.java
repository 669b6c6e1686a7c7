/*
 * Implements BidLoader.Listener for one request: the loader calls onBidResponse or onError. A
 * response without bids is routed through onError too, so every failure is logged under the ad
 * type name before onAdFailed runs. All fields are fixed at construction.
 */
package unnamed;

import com.anzu.marketplace.prebid.api.data.AdFormat;
import com.anzu.marketplace.prebid.api.exceptions.AdException;
import com.anzu.marketplace.prebid.configuration.AdUnitConfiguration;
import com.anzu.marketplace.prebid.rendering.bidding.data.BidResponse;
import com.anzu.marketplace.prebid.rendering.bidding.loader.BidLoader;

import java.util.ArrayList;

/**
 * Receives the bid loader's answer to one requestAd call. The highest bid becomes a CachedAd that
 * expires ttl seconds later, goes into the list it was given through cacheAd, and reaches the
 * AdLoadCallback. An error, or a response without a bid, reaches the callback as a failure. The
 * request's other values are taken as requestAd hands them; caching the bid needs none of them.
 */
public final class BidResponseCallback implements BidLoader.Listener {
    private final AdCacheManager manager;
    private final String adTypeName;
    private final int ttl;
    private final String requestId;
    private final ArrayList<CachedAd> cacheList;
    private final AdLoadCallback callback;

    public BidResponseCallback(AdCacheManager manager, String adTypeName, AdUnitConfiguration configuration,
            AdFormat format, int adType, boolean isVideo, int maxDuration, AdUnitRequest request, int ttl,
            String requestId, ArrayList<CachedAd> cacheList, AdLoadCallback callback) {
        this.manager = manager;
        this.adTypeName = adTypeName;
        this.ttl = ttl;
        this.requestId = requestId;
        this.cacheList = cacheList;
        this.callback = callback;
    }

    @Override
    public void onBidResponse(BidResponse response) {
        // Keeps the highest price using a strict comparison, so among equal prices the first bid
        // in the list wins. An empty list leaves best null.
        BidResponse.Bid best = null;
        for (BidResponse.Bid bid : response.bids) {
            if (best == null || bid.price > best.price) {
                best = bid;
            }
        }
        if (best == null) {
            onError(new AdException("Failed to load bids", "No bid in the response"));
            return;
        }
        // ttl is in seconds and is multiplied by the long 1000L, so the product cannot overflow an
        // int. For example, ttl 30 at now 1,000,000 ms gives expiresAt 1,030,000.
        CachedAd ad = new CachedAd(requestId, response.id, best, System.currentTimeMillis() + ttl * 1000L);
        // The ad goes to cacheAd before onAdLoaded runs, so caching always happens before the
        // caller is told.
        manager.cacheAd(ad, cacheList);
        callback.onAdLoaded(ad);
    }

    @Override
    public void onError(AdException exception) {
        AdLog.warn("Bid request for '" + adTypeName + "' ad failed: " + exception.getMessage());
        callback.onAdFailed(exception.getMessage());
    }
}
