// Stand-in for the bid-request ad SDK: would add the device's location; the stand-in knows none, so it adds nothing.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

public class GeoLocationParameterBuilder extends ParameterBuilder {
    @Override
    public void a(AdRequestInput input) {
    }
}
