// Stand-in for the bid-request ad SDK: would add the user's consent strings; the stand-in holds none, so it adds nothing.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

public class UserConsentParameterBuilder extends ParameterBuilder {
    @Override
    public void a(AdRequestInput input) {
    }
}
