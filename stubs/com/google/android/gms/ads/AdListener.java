// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the SDK's AdListener also has loaded, opened, closed and impression
 * callbacks.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
