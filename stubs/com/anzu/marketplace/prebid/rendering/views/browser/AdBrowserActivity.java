// Stand-in for the bid-request ad SDK: the activity that opens an ad's click-through page.
package com.anzu.marketplace.prebid.rendering.views.browser;

import android.app.Activity;

public class AdBrowserActivity extends Activity {
}
