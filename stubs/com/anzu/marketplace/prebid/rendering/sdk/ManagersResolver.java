// Stand-in for the bid-request ad SDK: the SDK's device managers, a for device info and c for the connection, set by the
// app.
package com.anzu.marketplace.prebid.rendering.sdk;

import com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers.DeviceInfoImpl;
import com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers.NetworkConnectionInfoManager;

public class ManagersResolver {
    private static final ManagersResolver INSTANCE = new ManagersResolver();

    public DeviceInfoImpl a;
    public NetworkConnectionInfoManager c;

    public static ManagersResolver a() {
        return INSTANCE;
    }
}
