// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
// A filled native ad's texts are made from its unit id; it has no store, rating, icon or media.
// Its first impression reports a paid event of 1500 micros USD (precision 1).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final MediaContent mediaContent = new MediaContent();
    private OnPaidEventListener paidEventListener;
    private boolean impressionRecorded;
    public boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Headline of " + adUnitId;
    }

    public String getBody() {
        return "Body of " + adUnitId;
    }

    public String getCallToAction() {
        return "Install " + adUnitId;
    }

    public String getAdvertiser() {
        return "Advertiser of " + adUnitId;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public void destroy() {
        // This only sets the flag, while the SDK's destroy frees the ad's resources.
        destroyed = true;
    }

    void recordImpression() {
        if (impressionRecorded || paidEventListener == null) {
            return;
        }
        impressionRecorded = true;
        new Handler(Looper.getMainLooper()).post(() -> paidEventListener.onPaidEvent(new AdValue(1500, "USD", 1)));
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
