// Stand-in for the AppLovin MAX SDK: an ad network is not rebuilt here.
// A filled native ad's title, body, advertiser and call to action are made from its unit id; its
// star rating is 4.5.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    final String title, body, advertiser, callToAction;

    public MaxNativeAd(String adUnitId) {
        title = "Title of " + adUnitId;
        body = "Body of " + adUnitId;
        advertiser = "Advertiser of " + adUnitId;
        callToAction = "Install";
    }

    public Double getStarRating() {
        return 4.5;
    }
}
