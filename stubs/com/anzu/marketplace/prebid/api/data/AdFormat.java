// Stand-in for the bid-request ad SDK: the ad formats.
package com.anzu.marketplace.prebid.api.data;

public enum AdFormat {
    BANNER, INTERSTITIAL, VAST
}
