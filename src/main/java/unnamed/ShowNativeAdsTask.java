package unnamed;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

/**
 * Shows a native ad on the UI thread: kind 0 AdMob's, kind 1 AppLovin's.
 */
public final class ShowNativeAdsTask implements Runnable {
    private final String tag;
    private final int adsID;
    private final int x, y, width, height;
    private final String firstColor, secondColor;
    private final int kind;

    public ShowNativeAdsTask(String tag, int adsID, int x, int y, int width, int height, String firstColor, String secondColor, int kind) {
        this.tag = tag;
        this.adsID = adsID;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdmobAdsHelper.showNativeAdsOnUi(tag, adsID, x, y, width, height, firstColor, secondColor);
                break;
            case 1:
                AppLovinAdsHelper.forwardShowNativeAds(tag, adsID, x, y, width, height, firstColor, secondColor);
                break;
        }
    }
}
