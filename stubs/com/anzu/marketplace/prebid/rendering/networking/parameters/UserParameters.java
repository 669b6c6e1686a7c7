// Stand-in for the bid-request ad SDK: user and connection values.
package com.anzu.marketplace.prebid.rendering.networking.parameters;

public class UserParameters {
    /** code: the OpenRTB connection type. */
    public enum ConnectionType {
        OFFLINE(0), WIFI(2), CELL(3);

        public final int code;

        ConnectionType(int code) {
            this.code = code;
        }
    }
}
