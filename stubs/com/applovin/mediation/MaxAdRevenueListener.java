// Stand-in for the AppLovin MAX SDK: an ad network is not rebuilt here.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
