// Stand-in for the bid-request ad SDK: its settings. The app sets the bid server's URL in g.b.
package com.anzu.marketplace.prebid;

public class PrebidMobile {
    public static final Host g = new Host();

    public static class Host {
        public String b;
    }
}
