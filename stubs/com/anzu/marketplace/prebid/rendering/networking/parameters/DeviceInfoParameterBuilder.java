// Stand-in for the bid-request ad SDK: fills the device's user agent and screen size.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

import android.util.DisplayMetrics;

import com.anzu.marketplace.prebid.configuration.AdUnitConfiguration;
import com.anzu.marketplace.prebid.rendering.sdk.PrebidContextHolder;
import com.anzu.marketplace.prebid.rendering.utils.helpers.AppInfoManager;

public class DeviceInfoParameterBuilder extends ParameterBuilder {
    public AdUnitConfiguration a;

    @Override
    public void a(AdRequestInput input) {
        DisplayMetrics metrics = PrebidContextHolder.a().getResources().getDisplayMetrics();
        input.a.device.put("ua", AppInfoManager.a);
        input.a.device.put("w", metrics.widthPixels);
        input.a.device.put("h", metrics.heightPixels);
    }
}
