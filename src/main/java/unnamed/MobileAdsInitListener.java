/*
 * When the SDK reports that initialization is complete, this forwards the InitializationStatus
 * unchanged to AdmobAdsHelper.onMobileAdsInitialized. It keeps no state, so one instance can be
 * reused.
 */
package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.norbenex.admob.AdmobAdsHelper;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdmobAdsHelper.onMobileAdsInitialized(status);
    }
}
