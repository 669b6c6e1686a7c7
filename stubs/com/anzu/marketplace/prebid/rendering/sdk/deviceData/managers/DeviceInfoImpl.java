// Stand-in for the bid-request ad SDK: answers whether the app holds a permission.
package com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfoImpl {
    private final Context context;

    public DeviceInfoImpl(Context context) {
        this.context = context;
    }

    public boolean c(String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }
}
