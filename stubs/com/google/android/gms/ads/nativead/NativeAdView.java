// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
// It takes the asset views it is given and does nothing with them; binding an ad records that ad's impression.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setStoreView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setBodyView(View view) {
    }

    /**
     * Binding alone counts as an impression here, while the SDK waits until the ad is actually
     * shown.
     */
    public void setNativeAd(NativeAd nativeAd) {
        nativeAd.recordImpression();
    }
}
