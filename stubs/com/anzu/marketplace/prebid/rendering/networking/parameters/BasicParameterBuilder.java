// Stand-in for the bid-request ad SDK: fills the request id and the imp from the ad unit configuration.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

import com.anzu.marketplace.prebid.configuration.AdUnitConfiguration;

public class BasicParameterBuilder extends ParameterBuilder {
    private final AdUnitConfiguration configuration;
    public final boolean browserCallable;

    public BasicParameterBuilder(AdUnitConfiguration configuration, boolean browserCallable) {
        this.configuration = configuration;
        this.browserCallable = browserCallable;
    }

    @Override
    public void a(AdRequestInput input) {
        input.a.id = configuration.k;
        input.a.imp = configuration.n;
    }
}
