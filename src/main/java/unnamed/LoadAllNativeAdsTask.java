/*
 * Maps a kind to one no-argument helper call, made when the Runnable runs. Kinds 3 to 6 and any
 * other unlisted value do nothing. Kind 7 calls AppLovinAdsHelper.forwardInitNativeAds; the other
 * listed kinds call AdmobAdsHelper.
 */
package unnamed;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

/**
 * A UI-thread call without arguments: kind 0 shows the rewarded interstitial, 1 loads every AdMob
 * native ad, 2 shows the app open ad, 7 loads every AppLovin native ad.
 */
public final class LoadAllNativeAdsTask implements Runnable {
    private final int kind;

    public LoadAllNativeAdsTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdmobAdsHelper.showRewardedInterstitialOnUi();
                break;
            case 1:
                AdmobAdsHelper.loadNativeAdsDefault();
                break;
            case 2:
                AdmobAdsHelper.showAppOpenAdOnUi();
                break;
            case 7:
                AppLovinAdsHelper.forwardInitNativeAds();
                break;
        }
    }
}
