// Stand-in for the bid-request ad SDK: fills the device's connection type, coded as OpenRTB codes it.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

import com.anzu.marketplace.prebid.rendering.sdk.ManagersResolver;

public class NetworkParameterBuilder extends ParameterBuilder {
    @Override
    public void a(AdRequestInput input) {
        input.a.device.put("connectiontype", ManagersResolver.a().c.b().code);
    }
}
