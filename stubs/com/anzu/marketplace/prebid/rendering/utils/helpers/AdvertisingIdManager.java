// Stand-in for the bid-request ad SDK: the advertising id fetch, a being when the last fetch
// started (epoch ms). The id comes from Google Play services, which this device lacks, so the
// stand-in's fetch finds no id and ends with null.
package com.anzu.marketplace.prebid.rendering.utils.helpers;

import android.os.AsyncTask;

public class AdvertisingIdManager {
    public static long a;

    public static class AdvertisingId {
    }

    public static class FetchTask extends AsyncTask<Void, Void, AdvertisingId> {
        @Override
        protected AdvertisingId doInBackground(Void... voids) {
            return null;
        }
    }
}
