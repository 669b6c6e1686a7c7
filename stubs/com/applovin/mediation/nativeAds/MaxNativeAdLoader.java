// Stand-in for the AppLovin MAX SDK: an ad network is not rebuilt here.
// A load fills only a unit id of 16 hexadecimal characters and fails any other with code 204
// (no fill), on a later turn of the main looper; a filled ad reports its revenue one turn later.
package com.applovin.mediation.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener nativeAdListener = new MaxNativeAdListener() {
    };

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MAIN.post(() -> {
            if (!adUnitId.matches("[0-9a-fA-F]{16}")) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
                return;
            }
            MaxNativeAd nativeAd = new MaxNativeAd(adUnitId);
            MaxAd ad = new MaxAd(nativeAd);
            view.render(nativeAd);
            nativeAdListener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) {
                MAIN.post(() -> revenueListener.onAdRevenuePaid(ad));
            }
        });
    }

    /**
     * Only flags the ad as destroyed and frees nothing, whereas the SDK's destroy releases the
     * native ad and its resources.
     */
    public void destroy(MaxAd ad) {
        ad.destroyed = true;
    }
}
