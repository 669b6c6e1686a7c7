// Stand-in for the bid-request ad SDK: one part of the bid request's filling.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

public abstract class ParameterBuilder {
    public abstract void a(AdRequestInput input);
}
