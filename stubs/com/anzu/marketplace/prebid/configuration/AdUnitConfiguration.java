// Stand-in for the bid-request ad SDK: one ad unit's settings, k its configuration id and n its imp object's JSON.
package com.anzu.marketplace.prebid.configuration;

public class AdUnitConfiguration {
    public String k;
    public String n;
}
