/*
 * Holds a pool of loaded Google Mobile Ads native ads, each tagged with its ad unit, and shows one
 * at a time inside an inflated template layout. The template resource is read from XML attributes
 * at construction and inflated by LazyInit, or found in onFinishInflate, after which
 * PopulateChildren caches the child views. AddAd fills the pool, ShowAd moves one ad out of it
 * into showingAd and binds it through SetAd, and RefreshAds either destroys the shown ad and
 * returns a unit to reload, or puts it back in the pool. Every access to loadedAds holds the
 * list's own lock, while unloadedAdUnits and showingAd are used without a lock.
 */
package com.norbenex.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norbenex.R;
import com.norbenex.helper.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AdmobNativeAdView  extends  FrameLayout{

    /**
     * Stays null until a layout containing native_ad_view is inflated, and the child view fields
     * below are set only once it is found.
     */
    private NativeAdView nativeAdView;
    private TextView primaryView;
    private TextView tertiaryView;
    private TextView secondaryView;
    private RatingBar ratingBar;
    private Button callToActionView;
    private ImageView iconView;
    private MediaView mediaView;
    private  int templateType;

    private static final String TAG = "NativeAdViewContainer";

    /**
     * Caller-supplied id set by Init and returned by GetId; it is separate from the View id.
     */
    private int viewId;
    private int buttonResId;

    /**
     * Ad unit names, duplicates allowed: ShowAd appends the shown ad's unit, AddAd and ShowAd
     * remove one occurrence, and RefreshAds hands out the oldest entry as the next unit to load.
     */
    private final ArrayList<String> unloadedAdUnits = new ArrayList<>();
    /**
     * Ads ready to show but not on screen; the showing ad is never in this list.
     */
    private final ArrayList<WrappedNativeAd> loadedAds = new ArrayList<>();

    private WrappedNativeAd showingAd;

    /**
     * Public and set from outside; when true, RefreshAds discards the shown ad whatever the delay
     * settings.
     */
    public boolean clicked;
    /**
     * Seconds after first show before Expired lets RefreshAds drop the ad; with delayRefresh false
     * every refresh drops it.
     */
    private int delaySeconds;
    private boolean delayRefresh;

    /**
     * Applies buttonResId as the call-to-action background, so Init must have run before this for
     * its value to take effect.
     */
    private void PopulateChildren(NativeAdView nativeAdView) {
        primaryView = nativeAdView.findViewById(R.id.primary);
        secondaryView = nativeAdView.findViewById(R.id.secondary);
        tertiaryView = nativeAdView.findViewById(R.id.body);
        ratingBar = nativeAdView.findViewById(R.id.rating_bar);
        ratingBar.setEnabled(false);
        callToActionView = nativeAdView.findViewById(R.id.cta);
        iconView = nativeAdView.findViewById(R.id.icon);
        mediaView = nativeAdView.findViewById(R.id.media_view);
        callToActionView.setBackgroundResource(buttonResId);
    }

    /**
     * Times are epoch milliseconds; firstShowTime of -1 means the ad has not been shown yet.
     */
    public static class WrappedNativeAd {
        NativeAd nativeAd;
        String adId;
        long firstShowTime;
        final long loadTime;

        public WrappedNativeAd(NativeAd nativeAd, String adId) {
            this.nativeAd = nativeAd;
            this.adId = adId;
            this.firstShowTime = -1;
            this.loadTime = System.currentTimeMillis();
        }

        public long GetFirstShowTime() {
            return firstShowTime;
        }

        /**
         * Only the first show is recorded, so showing the same ad again does not extend its expiry
         * window.
         */
        public void UpdateFirstShowTime() {
            if (firstShowTime == -1) firstShowTime = System.currentTimeMillis();
        }

        /**
         * With firstShowTime 10000 and expireSeconds 30, this becomes true once the clock passes
         * 40000; a never-shown ad (-1) counts as expired for any current clock.
         */
        public boolean Expired(long expireSeconds) {
            return firstShowTime + (expireSeconds * 1000) < System.currentTimeMillis();
        }

        /**
         * Measured from load time, not show time; DestroyStaleAds uses this.
         */
        public boolean Stale(long lifetimeMs) {
            return loadTime + lifetimeMs < System.currentTimeMillis();
        }

        public void Destroy() {
            nativeAd.destroy();
        }
    }

    public AdmobNativeAdView(Context context) {
        super(context);
        initView(context, null);
    }

    public AdmobNativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public AdmobNativeAdView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }


    private boolean viewInitialized = false;

    private boolean adHasOnlyStore(NativeAd ad) {
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Falls back to the medium template when the attribute is absent, as with no attributes at all.
     */
    private void initView(Context context,AttributeSet attrs) {
        // Falls back to the medium layout when the attribute is missing.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        try{
            templateType= attributes.getResourceId(R.styleable.TemplateView_gnt_template_type,R.layout.gnt_medium_template_view);
        }finally {
            attributes.recycle();
        }
    }

    /**
     * Covers the case where the template children were declared in XML inside this view; otherwise
     * nativeAdView stays null until LazyInit.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);

        if (nativeAdView == null) return;

        PopulateChildren(nativeAdView);
    }

    public boolean IsShowing() {
        return getVisibility() == VISIBLE;
    }

    public int GetId() {
        return viewId;
    }

    /**
     * The pool add holds the lock, but the unit is removed from unloadedAdUnits without it, and
     * only its first occurrence.
     */
    public void AddAd(NativeAd nativeAd, String adUnit) {
        synchronized (loadedAds) {
            loadedAds.add(new WrappedNativeAd(nativeAd,adUnit));
        }
        unloadedAdUnits.remove(adUnit);
    }

    public void SetDelayConfig(boolean delay, int seconds) {
        delayRefresh = delay;
        delaySeconds = seconds;
    }

    public void SetDelayRefresh(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    /**
     * An empty unit matches any pooled ad; adUnit must not be null.
     */
    public boolean HaveAd(String adUnit) {
        synchronized (loadedAds) {
            if (adUnit.isEmpty()) {
                return !loadedAds.isEmpty();
            }
            else {
                for (WrappedNativeAd loaded : loadedAds) {
                    if (loaded.adId.equals(adUnit)) return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes through the iterator so the list is not modified mid-loop; the returned units,
     * possibly repeated, are the ones whose ads were destroyed.
     */
    public List<String> DestroyStaleAds(long lifetimeMs) {
        ArrayList<String> removed = new ArrayList<>();
        synchronized (loadedAds) {
            Iterator<WrappedNativeAd> iterator = loadedAds.iterator();
            while (iterator.hasNext()) {
                WrappedNativeAd loaded = iterator.next();
                if (loaded.Stale(lifetimeMs)) {
                    iterator.remove();
                    loaded.Destroy();
                    removed.add(loaded.adId);
                }
            }
        }
        return removed;
    }

    /**
     * Only pooled ads are destroyed; showingAd is left alone.
     */
    public void DestroyLoadedAds() {
        synchronized (loadedAds) {
            for (WrappedNativeAd loaded : loadedAds) {
                loaded.Destroy();
            }
            loadedAds.clear();
        }
    }

    /**
     * Takes the first loaded ad for adUnit (an empty unit matches any) out of the pool and shows
     * it. The old ad is destroyed, and its unit is returned so it can be reloaded. Returns "" when
     * nothing was replaced. With no candidate, the current ad, if any, is shown again.
     */
    public String ShowAd(String adUnit) {
        WrappedNativeAd candidateAd = null;
        // The first match in insertion order is taken and removed under the same lock, so two
        // callers cannot take the same ad.
        synchronized (loadedAds){
            for(WrappedNativeAd loadedAd : loadedAds){
                if(adUnit.isEmpty() || loadedAd.adId.equals(adUnit)) {
                    candidateAd = loadedAd;
                    break;
                }
            }
            if(candidateAd!=null){
                loadedAds.remove(candidateAd);
            }
        }
        String replacedAdUnit = "";
        if(candidateAd!=null){
            unloadedAdUnits.add(candidateAd.adId);
            if(showingAd!=null){
                replacedAdUnit = showingAd.adId;
                unloadedAdUnits.remove(replacedAdUnit);
                // The old ad is destroyed 500 ms later on the main thread, after SetAd below has
                // already bound the new ad.
                new Handler(Looper.getMainLooper()).postDelayed(showingAd::Destroy,500);
            }
            showingAd = candidateAd;
        }
        // With no candidate this rebinds the current ad, if any, and makes the view visible again.
        if(showingAd!=null) {
            showingAd.UpdateFirstShowTime();
            SetAd(showingAd.nativeAd);
            setVisibility(View.VISIBLE);
        }
        return replacedAdUnit;
    }

    /**
     * Returns a unit to load, or "". The ad is discarded when delay is off, it was clicked, or it
     * expired; otherwise it goes back to the end of the pool. Example: delayRefresh true,
     * delaySeconds 30, shown 10 s ago, not clicked: the ad returns to the pool and "" is returned.
     * In both cases the view itself is not hidden.
     */
    public String RefreshAds() {
        if(showingAd==null){
            return "";
        }
        if(!delayRefresh||clicked||showingAd.Expired(delaySeconds)){
            new Handler(Looper.getMainLooper())
                    .postDelayed(showingAd::Destroy,500);
            // The icon is cleared now, while the ad is destroyed 500 ms later.
            iconView.setImageDrawable(null);

            showingAd = null;
            clicked = false;
            if(!unloadedAdUnits.isEmpty()){
                return unloadedAdUnits.remove(0);
            }
            return "";
        }
        // Keeps unloadedAdUnits from listing a unit whose ad is back in the pool.
        unloadedAdUnits.remove(showingAd.adId);
        synchronized (loadedAds) {
            loadedAds.add(showingAd);
        }
        showingAd = null;
        clicked = false;
        return "";
    }

    public void HideAd(){
        setVisibility(GONE);
    }

    /**
     * If anything in the first block throws, the method returns before icon, body, media and
     * setNativeAd are handled, so the view is never registered with a half-bound ad.
     */
    public void SetAd(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        MediaContent mediaContent = nativeAd.getMediaContent();

        try {

            nativeAdView.setCallToActionView(callToActionView);
            nativeAdView.setHeadlineView(primaryView);
            nativeAdView.setMediaView(mediaView);

            secondaryView.setVisibility(View.VISIBLE);
            // Store-only ads show the store; otherwise the advertiser, when present, replaces the
            // store text; otherwise the text is empty.
            if (adHasOnlyStore(nativeAd)) {
                nativeAdView.setStoreView(secondaryView);
            } else if (!TextUtils.isEmpty(advertiser)) {
                nativeAdView.setAdvertiserView(secondaryView);
                store = advertiser;
            } else {
                store = "";
            }

            // A null headline is shown as an empty one.
            primaryView.setText(StringHelper.truncateText(Objects.toString(nativeAd.getHeadline(), ""), 25));

            callToActionView.setText(StringHelper.truncateText(cta, 15));

            // Set the secondary view to be the star rating if available.
            if (starRating != null && starRating > 0) {
                secondaryView.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(starRating.floatValue());
                nativeAdView.setStarRatingView(ratingBar);
            } else {
                secondaryView.setText(store);
                secondaryView.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return;
        }

        try {
            if (icon != null) {
                iconView.setVisibility(VISIBLE);
                Drawable iconDrawable = icon.getDrawable();
                if (iconDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                    // A missing or recycled bitmap leaves the icon blank but still visible and
                    // registered.
                    if (bitmap == null || bitmap.isRecycled()) {
                        iconView.setImageDrawable(null);
                    } else {
                        iconView.setImageDrawable(iconDrawable);
                    }
                } else {
                    iconView.setImageDrawable(iconDrawable);
                }
                nativeAdView.setIconView(iconView);
            } else {
                iconView.setImageDrawable(null);
                iconView.setVisibility(GONE);
            }

            // Body and media views are optional in a template and skipped when absent.
            if (tertiaryView != null) {
                tertiaryView.setText(body);
                nativeAdView.setBodyView(tertiaryView);
            }

            if(mediaView != null){
                mediaView.setMediaContent(mediaContent);
            }

            // Called last, after every asset view has been registered.
            nativeAdView.setNativeAd(nativeAd);
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Sizes and margins are pixels, and the current layout params must already be FrameLayout
     * params for the cast to work. Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
     * throws otherwise, after the new layout has already been applied.
     */
    public void SetDisplay(int topMargin, int leftMargin, int width, int height, String textColorHx, String ctaTextColorHx) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.height = height;
        params.width = width;
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;

        setLayoutParams(params);

        int textColor = Color.parseColor(textColorHx);


        if (primaryView != null) {
            primaryView.setTextColor(textColor);
        }
        if (tertiaryView != null) {
            tertiaryView.setTextColor(textColor);
        }
        if (secondaryView != null) {
            secondaryView.setTextColor(textColor);
        }
        if (callToActionView != null) {
            callToActionView.setTextColor(Color.parseColor(ctaTextColorHx));
        }
    }

    public void Init(int viewId, int buttonResId) {
        this.viewId = viewId;
        this.buttonResId = buttonResId;
    }

    /**
     * The flag is set before inflating, so a second call never inflates the template twice, even
     * if the first attempt threw.
     */
    public void LazyInit() {
        if (!viewInitialized) {
            viewInitialized = true;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the layout from XML
            inflater.inflate(templateType, this);

            nativeAdView = findViewById(R.id.native_ad_view);

            if (nativeAdView != null)
                PopulateChildren(nativeAdView);
        }
    }


}
