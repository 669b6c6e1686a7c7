// Stand-in for the bid-request ad SDK: its settings. The app sets the bid server's URL in g.b.
package com.anzu.marketplace.prebid;

public class PrebidMobile {
    public static LogLevel a = LogLevel.NONE;
    public static final Host g = new Host();

    public enum LogLevel {
        NONE, DEBUG
    }

    public static class Host {
        public String b;
    }
}
