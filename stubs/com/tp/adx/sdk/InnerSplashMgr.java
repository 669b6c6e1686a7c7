// Stand-in for TradPlus ADX's InnerSplashMgr: a splash ad's jump mode, event sender and bid, as
// its loading sets them; a jump opens the URL in a viewer.
package com.tp.adx.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tp.adx.sdk.event.InnerSendEventMessage;

public class InnerSplashMgr {
    public Integer m;
    public InnerSendEventMessage n;
    public Bid o;

    public static void a(InnerSplashMgr mgr, Context context, String url, boolean byUser) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The splash ad's listener, tied to its manager.
    public static class a {
        public final InnerSplashMgr this$0;

        public a(InnerSplashMgr mgr) {
            this.this$0 = mgr;
        }
    }

    // The bid the ad was won with.
    public static class Bid {
        private final double price;

        public Bid(double price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }
    }
}
