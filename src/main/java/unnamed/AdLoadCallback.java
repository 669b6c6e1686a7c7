/*
 * BidResponseCallback calls onAdLoaded with the best bid, or onAdFailed with the error message.
 */
package unnamed;

/** Told how an ad request ended: the ad that was cached, or why it failed. */
public interface AdLoadCallback {
    void onAdLoaded(CachedAd ad);

    void onAdFailed(String message);
}
