// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
// A load reports its native ad or its failure on a later turn of the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request is ignored and only the unit id decides fill, whereas the SDK sends the
     * request's settings with the load.
     */
    public void loadAd(AdRequest request) {
        FullScreenAd.MAIN.post(() -> {
            if (AdRequest.fills(adUnitId)) {
                nativeAdListener.onNativeAdLoaded(new NativeAd(adUnitId));
            } else {
                adListener.onAdFailedToLoad(AdRequest.invalidRequest());
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * The context is unused here; the SDK's builder needs it to load ads.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
