// Stand-in for the bid-request ad SDK: whether an intent has an activity to open it.
package com.anzu.marketplace.prebid.rendering.utils.helpers;

import android.content.Context;
import android.content.Intent;

public class ExternalViewerUtils {
    public static boolean a(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
