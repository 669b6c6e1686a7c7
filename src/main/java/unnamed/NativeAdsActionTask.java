/*
 * Holds a native ad type and a kind. run sends the type, unchecked, to one of four helper methods:
 * two in AdmobAdsHelper for kinds 0 and 1, and two in AppLovinAdsHelper for kinds 2 and 3. Any
 * other kind does nothing.
 */
package unnamed;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

/**
 * A UI-thread call on one native ad type: kind 0 loads and 1 hides AdMob's, 2 loads and 3 hides
 * AppLovin's.
 */
public final class NativeAdsActionTask implements Runnable {
    private final int type;
    private final int kind;

    public NativeAdsActionTask(int type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdmobAdsHelper.loadNativeAdsOnUi(type);
                break;
            case 1:
                AdmobAdsHelper.hideNativeAdsOnUi(type);
                break;
            case 2:
                AppLovinAdsHelper.forwardLoadNativeAds(type);
                break;
            case 3:
                AppLovinAdsHelper.forwardHideNativeAds(type);
                break;
        }
    }
}
