// Stand-in for the bid-request ad SDK: fills the app's bundle (its package name).
package com.anzu.marketplace.prebid.rendering.networking.parameters;

import com.anzu.marketplace.prebid.rendering.sdk.PrebidContextHolder;

public class AppInfoParameterBuilder extends ParameterBuilder {
    @Override
    public void a(AdRequestInput input) {
        input.a.app.put("bundle", PrebidContextHolder.a().getPackageName());
    }
}
