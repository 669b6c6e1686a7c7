package unnamed;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

/**
 * A UI-thread call on one native ad type: kind 0 loads and 1 hides AdMob's, 2 loads and 3 hides
 * AppLovin's.
 */
public final class NativeAdsActionTask implements Runnable {
    private final int adsID;
    private final int kind;

    public NativeAdsActionTask(int adsID, int kind) {
        this.adsID = adsID;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdmobAdsHelper.loadNativeAdsOnUi(adsID);
                break;
            case 1:
                AdmobAdsHelper.hideNativeAdsOnUi(adsID);
                break;
            case 2:
                AppLovinAdsHelper.forwardLoadNativeAds(adsID);
                break;
            case 3:
                AppLovinAdsHelper.forwardHideNativeAds(adsID);
                break;
        }
    }
}
