// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
// The shared part of the full-screen ads: a show reports shown, impression, a paid event of
// 2500 micros USD (precision 1) and the reward, then dismissal on a later looper turn; showing the
// same ad again fails to show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener paidEventListener;
    private boolean shown;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    protected static <AdT> void load(String adUnitId, AdLoadCallback<AdT> callback, java.util.function.Supplier<AdT> ad) {
        MAIN.post(() -> {
            if (AdRequest.fills(adUnitId)) {
                callback.onAdLoaded(ad.get());
            } else {
                callback.onAdFailedToLoad(AdRequest.invalidRequest());
            }
        });
    }

    protected void present(Runnable reward) {
        if (shown) {
            MAIN.post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.")));
            return;
        }
        shown = true;
        MAIN.post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (paidEventListener != null) {
                paidEventListener.onPaidEvent(new AdValue(2500, "USD", 1));
            }
            reward.run();
            // Dismissal follows on the next looper turn with no user action; in the SDK it comes
            // only when the user closes the ad.
            MAIN.post(callback::onAdDismissedFullScreenContent);
        });
    }
}
