// Stand-in for TradPlus ADX's InnerActivity: the full-screen ad page, with its event sender, ids
// and app-detail view as its loading sets them; c opens a URL in a viewer.
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tp.adx.sdk.event.InnerSendEventMessage;

public class InnerActivity extends Activity {
    public InnerSendEventMessage e;
    public String h0;
    public String i0;
    public View V;

    public void c(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
