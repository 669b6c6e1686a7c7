// Stand-in for the bid-request ad SDK: a request's parts. a: its name, b: the ad unit configuration, c: the URL builder,
// d: the handler of the answer.
package com.anzu.marketplace.prebid.rendering.networking.modelcontrollers;

import com.anzu.marketplace.prebid.configuration.AdUnitConfiguration;
import com.anzu.marketplace.prebid.rendering.networking.ResponseHandler;
import com.anzu.marketplace.prebid.rendering.networking.urlBuilder.URLBuilder;

public abstract class Requester {
    public String a;
    public AdUnitConfiguration b;
    public URLBuilder c;
    public ResponseHandler d;
}
