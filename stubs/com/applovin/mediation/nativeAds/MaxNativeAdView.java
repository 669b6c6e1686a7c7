// Stand-in for the AppLovin MAX SDK: an ad network is not rebuilt here.
// The view inflates the binder's layout; a filled ad's texts are written into the bound views.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this);
    }

    /**
     * Only the four text views are filled; no icon, media, star rating or options view is set,
     * unlike the SDK's view, which renders those too.
     */
    void render(MaxNativeAd ad) {
        setText(binder.titleTextViewId, ad.title);
        setText(binder.bodyTextViewId, ad.body);
        setText(binder.advertiserTextViewId, ad.advertiser);
        setText(binder.callToActionButtonId, ad.callToAction);
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
