// Stand-in for the AppLovin MAX SDK: an ad network is not rebuilt here.
// Every filled ad reports network "AppLovin" and a revenue of 0.0015.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {
    private final MaxNativeAd nativeAd;
    public boolean destroyed;

    public MaxAd(MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    public double getRevenue() {
        return 0.0015;
    }

    public String getNetworkName() {
        return "AppLovin";
    }
}
