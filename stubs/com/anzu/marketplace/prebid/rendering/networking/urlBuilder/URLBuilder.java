// Stand-in for the bid-request ad SDK: what a request's URL and body are built from. a: the parameter builders, b: the
// request input, c: the path builder.
package com.anzu.marketplace.prebid.rendering.networking.urlBuilder;

import com.anzu.marketplace.prebid.rendering.networking.parameters.AdRequestInput;

import java.util.ArrayList;

public class URLBuilder {
    public final ArrayList a;
    public final AdRequestInput b;
    public final BidPathBuilder c;

    public URLBuilder(BidPathBuilder pathBuilder, ArrayList parameterBuilders, AdRequestInput input) {
        this.c = pathBuilder;
        this.a = parameterBuilders;
        this.b = input;
    }
}
