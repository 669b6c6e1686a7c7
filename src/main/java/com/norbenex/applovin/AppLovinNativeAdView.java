/*
 * Shows native ads inside this frame one at a time, drawing from a queue of preloaded ads keyed by
 * ad unit id, and tracks which units need a fresh load. addAd queues an ad and clears its unit
 * from the reload list. ShowAd takes a queued ad, puts its unit on the reload list, swaps it into
 * the frame and schedules the previous ad's destruction. RefreshAds later either puts the shown ad
 * back in the queue (delayed refresh) or destroys it and hands back one unit id to reload.
 * loadedAds is guarded by its own monitor.
 */
package com.norbenex.applovin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.norbenex.R;

import java.util.ArrayList;
import java.util.Iterator;

public class AppLovinNativeAdView extends FrameLayout {
    private static final String TAG = "AppLovinNativeAdView";
    private int type;

    /**
     * Bundles everything needed to display and later destroy one loaded ad; firstShowTime stays -1
     * until the ad is first displayed.
     */
    public static final class WrappedMaxAd {
        final MaxNativeAdLoader loader;
        final MaxAd maxAd;
        final MaxNativeAdView maxNativeAdView;
        final String adId;
        long firstShowTime;

        public WrappedMaxAd(MaxNativeAdLoader loader, MaxAd maxAd, MaxNativeAdView maxNativeAdView, String adId) {
            this.loader = loader;
            this.maxAd = maxAd;
            this.maxNativeAdView = maxNativeAdView;
            this.adId = adId;
            this.firstShowTime = -1;
        }

        /**
         * Skipped when loader or ad is null, and any Throwable from the SDK is swallowed so
         * cleanup never propagates.
         */
        public void destroy() {
            if (this.loader != null && this.maxAd != null) {
                try {
                    this.loader.destroy(this.maxAd);
                } catch (Throwable ignore) {
                }
            }
        }

        /**
         * delaySeconds is a long here, so the multiply cannot overflow int. For example, 30
         * seconds adds 30000 to firstShowTime before the comparison with System.currentTimeMillis().
         */
        public boolean expired(long delaySeconds) {
            // While firstShowTime is still -1 the sum is tiny, so an ad that was never displayed
            // always counts as expired.
            return this.firstShowTime + delaySeconds * 1000 < System.currentTimeMillis();
        }

        public void updateFirstShowTime() {
            // Only the first display is recorded, so an ad re-queued by RefreshAds keeps aging
            // from its original show time.
            if (this.firstShowTime == -1) {
                this.firstShowTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Walks the view tree depth first; cta_button gets ctaTextColor, ad_notification_view keeps
     * its own color, every other TextView gets color.
     */
    private static void applyTextColors(View view, int color, int ctaTextColor) {
        if (view != null) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getId() != R.id.ad_notification_view) {
                    if (textView.getId() == R.id.cta_button) {
                        textView.setTextColor(ctaTextColor);
                    } else {
                        textView.setTextColor(color);
                    }
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyTextColors(vg.getChildAt(i), color, ctaTextColor);
                }
            }
        }
    }

    /**
     * Unit ids whose ad has been taken for display and that should be reloaded; ShowAd adds
     * entries, addAd and RefreshAds remove them.
     */
    private final ArrayList<String> unloadedAdUnits = new ArrayList<>();
    /**
     * FIFO queue of ready ads; ShowAd takes the first match, and RefreshAds may append the shown
     * ad back at the end.
     */
    private final ArrayList<WrappedMaxAd> loadedAds = new ArrayList<>();
    private WrappedMaxAd showingAd;
    private boolean delayRefresh;
    private int delaySeconds;
    /**
     * Set by setClicked; RefreshAds resets it on every path where an ad was showing.
     */
    public boolean clicked;

    public AppLovinNativeAdView(Context context) {
        super(context);
    }

    public AppLovinNativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLovinNativeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public MaxAd getLoadedAdForUnit(final String adUnit) {
        // Returns the first queued ad for the unit without removing it from the queue.
        synchronized (this.loadedAds) {
            for (WrappedMaxAd ad : this.loadedAds) {
                if (ad.adId.equals(adUnit)) {
                    return ad.maxAd;
                }
            }
        }
        return null;
    }

    public void addAd(final MaxNativeAdLoader loader, final MaxAd maxAd, final MaxNativeAdView maxNativeAdView, final String adId) {
        Log.d(TAG, "addAd " + adId);
        synchronized (loadedAds) {
            // The same unit may be queued more than once; the remove below drops only one
            // occurrence of the id.
            loadedAds.add(new WrappedMaxAd(loader, maxAd, maxNativeAdView, adId));
        }
        this.unloadedAdUnits.remove(adId);
    }

    /**
     * @return non-empty if anyone unloaded
     */
    public String RefreshAds() {
        if(showingAd == null)
            return "";

        // Example: delayRefresh true, delaySeconds 30, shown 10 s ago, not clicked: the ad goes
        // back to the end of the queue, its view stays attached, and "" is returned, so nothing is
        // reloaded.
        if (delayRefresh && !clicked && !showingAd.expired(delaySeconds)) {
            unloadedAdUnits.remove(showingAd.adId);
            synchronized (loadedAds) {
                loadedAds.add(showingAd);
            }
            showingAd = null;
            clicked = false;
            return "";
        }

        // The view is detached right away, but the SDK destroy runs 500 ms later on the main
        // looper.
        new Handler(Looper.getMainLooper()).postDelayed(showingAd::destroy, 500);
        removeAllViews();
        showingAd = null;
        clicked = false;

        // Hands out one pending unit per call, oldest first; the rest wait for later calls.
        if (!unloadedAdUnits.isEmpty()) {
            return unloadedAdUnits.remove(0);
        }

        return "";
    }

    public boolean destroyLoadedAd(MaxAd ad) {
        WrappedMaxAd wrappedAd = null;
        synchronized (this.loadedAds) {
            for (WrappedMaxAd loaded : this.loadedAds) {
                // Matches by identity, not equals; destroy runs outside the lock.
                if (loaded.maxAd == ad) {
                    wrappedAd = loaded;
                    break;
                }
            }
            if (wrappedAd != null) {
                this.loadedAds.remove(wrappedAd);
            }
        }

        if (wrappedAd != null) {
            wrappedAd.destroy();
            return true;
        }
        return false;
    }

    public void destroyLoadedAds() {
        synchronized (this.loadedAds) {
            for (WrappedMaxAd loaded : this.loadedAds) {
                // Only queued ads are destroyed; showingAd is left alone.
                loaded.destroy();
            }
            this.loadedAds.clear();
        }
    }


    public void Init(int type) {
        this.type = type;
    }

    public int GetType() {
        return type;
    }

    public void UpdateInfo(int topMargin, int leftMargin, int width, int height, String textColorHx, String ctaTextColorHx) {
        setDisplay(topMargin, leftMargin, width, height, textColorHx, ctaTextColorHx);
    }

    public void setDisplay(int topMargin, int leftMargin, int width, int height, String textColorHx, String ctaTextColorHx) {
        // Assumes the view is attached with FrameLayout.LayoutParams; otherwise the cast or the
        // field writes throw.
        final FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        setLayoutParams(layoutParams);

        // Color.parseColor throws IllegalArgumentException on an unparsable string; colors are
        // applied only to the first child, the shown ad view.
        final int color = Color.parseColor(textColorHx);
        final int ctaTextColor = Color.parseColor(ctaTextColorHx);
        applyTextColors(this.getChildAt(0), color, ctaTextColor);
    }

	public boolean HaveAd(String adId) {
        synchronized (loadedAds) {
            // An empty adId means any unit, so the answer is just whether the queue has anything.
            if (!adId.isEmpty()) {
                for (WrappedMaxAd loaded : this.loadedAds) {
                    if (loaded.adId.equals(adId)) {
                        return true;
                    }
                }
                return false;
            } else {
                return !this.loadedAds.isEmpty();
            }
        }
	}

    public boolean IsShowing() {
        return getVisibility() == VISIBLE;
    }
	
	public String ShowAd(String adId) {
        WrappedMaxAd toShow = null;
        synchronized (loadedAds) {
            final Iterator<WrappedMaxAd> iterator = loadedAds.iterator();
            while (iterator.hasNext()) {
                final WrappedMaxAd ad = iterator.next();
                // An empty adId takes the oldest queued ad regardless of unit.
                if (adId.isEmpty() || ad.adId.equals(adId)) {
                    iterator.remove();
                    toShow = ad;
                    break;
                }
            }
        }

		String replacedAdUnit = "";
        
        if (toShow != null) {
			// The new ad's unit is marked for reload. If an ad was already showing, one entry for
			// its unit is dropped, and its id is returned so the caller knows which unit was
			// replaced.
			unloadedAdUnits.add(toShow.adId);
			if (showingAd != null) {
				replacedAdUnit = showingAd.adId;
				unloadedAdUnits.remove(replacedAdUnit);
				new Handler(Looper.getMainLooper()).postDelayed(showingAd::destroy, 500);
			}
            showingAd = toShow;
        }

		// When no new ad matched, the ad already showing is re-attached and made visible again.
		if (showingAd != null) {
			showingAd.updateFirstShowTime();

			removeAllViews();
			if (showingAd.maxNativeAdView != null) {
				addView(showingAd.maxNativeAdView);
			}
			setVisibility(VISIBLE);
		}
		
		return replacedAdUnit;
		
	}

    public void HideAd() {
        // Only hides the frame; the showing ad is neither destroyed nor re-queued.
        setVisibility(GONE);
    }

    public void setDelayRefresh(int delaySeconds) {
        // Changes only the delay; delayRefresh keeps its current value.
        this.delaySeconds = delaySeconds;
    }

    public void setDelayConfig(boolean delayRefresh, int delaySeconds) {
        this.delayRefresh = delayRefresh;
        this.delaySeconds = delaySeconds;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
