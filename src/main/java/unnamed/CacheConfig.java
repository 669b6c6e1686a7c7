/*
 * Has no constructor logic or validation, so every int starts at 0 and every reference at null
 * until set. Banner has one template and a ttl. Interstitial and rewarded each carry display and
 * video templates plus a minimum and maximum duration.
 */
package unnamed;

/**
 * Settings of the ad cache. A template that is null or empty falls back to the built-in one. TTLs
 * are in seconds; durations are in milliseconds.
 */
public final class CacheConfig {
    public EventTracker eventTracker;
    public int maxCacheSize;
    public String displayManager;
    public String displayManagerVersion;
    public String bannerTemplate;
    public int bannerTtl;
    public String interstitialDisplayTemplate;
    public String interstitialVideoTemplate;
    public int interstitialMinDurationMs;
    public int interstitialMaxDurationMs;
    public int interstitialTtl;
    public String rewardedDisplayTemplate;
    public String rewardedVideoTemplate;
    public int rewardedMinDurationMs;
    public int rewardedMaxDurationMs;
    public int rewardedTtl;
}
