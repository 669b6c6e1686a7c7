// Stand-in for the bid-request ad SDK: the device's current connection, read from ConnectivityManager.
package com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.anzu.marketplace.prebid.rendering.networking.parameters.UserParameters;

public class NetworkConnectionInfoManager {
    private final Context context;

    public NetworkConnectionInfoManager(Context context) {
        this.context = context;
    }

    public UserParameters.ConnectionType b() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return UserParameters.ConnectionType.OFFLINE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? UserParameters.ConnectionType.WIFI : UserParameters.ConnectionType.CELL;
    }
}
