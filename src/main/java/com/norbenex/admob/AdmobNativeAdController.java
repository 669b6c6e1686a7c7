/*
 * Preloads and shows AdMob native ads in two views for a Unity player: a small view (type 0) and a
 * medium view (any other type). Loads are serialized, so at most one request is in flight and the
 * rest wait in a FIFO list. Every outcome (load, failure, or load after the activity died) calls
 * UpdatePendingNativeAdsRequests, which frees the slot and starts the next request. Failures retry
 * with capped exponential backoff on the main looper. Init must run before the show, hide, load
 * and config calls, because they dereference the views; background, trim-memory and foreground
 * hooks pause, drop and rebuild the preloaded ads.
 */
package com.norbenex.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.unity3d.player.UnityPlayer;
import com.norbenex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdmobNativeAdController
{
	/**
	 * Set when OnTrimMemoryBackground drops every loaded ad; OnAppForeground consumes it once to
	 * reload all configured units.
	 */
	private static boolean s_reloadOnForeground;
	/**
	 * Ads held longer than this are destroyed by DestroyStaleAds on foreground and before each
	 * show, then reloaded unless manual loading is on.
	 */
	private static final long PRELOADED_AD_LIFETIME_MS = 60L * 60L * 1000L; // 1 hour
	private static final long RETRY_BASE_DELAY_MS = 2000L;
	private static final long RETRY_MAX_DELAY_MS = 60000L;
	/**
	 * Retries are posted here, so they run on the main thread; OnTrimMemoryBackground cancels all
	 * of them with removeCallbacksAndMessages(null).
	 */
	private static final Handler s_retryHandler = new Handler(Looper.getMainLooper());
	/**
	 * Consecutive failures per "viewId:adUnit" key, the same key format as the loader cache; a
	 * successful load removes its key.
	 */
	private static final HashMap<String, Integer> s_failCounts = new HashMap<>();

	/**
	 * Forwards each paid event as one underscore-joined string, e.g. unit "unitA", source "S",
	 * 1500 micros, "USD", precision 1 gives "unitA_S_1500_USD_1".
	 */
	public static class OnAdsPaidListener implements OnPaidEventListener
	{
		private final String adUnit;
		private final String adSourceName;

		public OnAdsPaidListener(String adUnit, String adSourceName)
		{
			this.adUnit = adUnit;
			this.adSourceName = adSourceName;
		}

		@Override
		public void onPaidEvent(@NonNull AdValue adValue)
		{
			long value = adValue.getValueMicros();
			String currencyCode = adValue.getCurrencyCode();
			int precision = adValue.getPrecisionType();
			String messageValue = adUnit + "_" + adSourceName + "_" + value + "_" + currencyCode + "_" + precision;

			// Sending event to Unity
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "OnNativeAdPaid", messageValue);
		}
	}

	/**
	 * One listener is built per cached loader, so it always reports for the same view and unit.
	 */
	public static class ImplementAdListener extends AdListener
	{
		private final AdmobNativeAdView adContainer;
		private final String adUnit;

		public ImplementAdListener(AdmobNativeAdView adContainer, String adUnit)
		{
			this.adContainer = adContainer;
			this.adUnit = adUnit;
		}

		@Override
		public void onAdClicked()
		{
			this.adContainer.clicked = true;
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError adError)
		{
			// Code to be executed when an ad request fails.
			super.onAdFailedToLoad(adError);

			Log.e(TAG, "onAdFailedToLoad " + this.adContainer.GetId() + " - " + this.adUnit);

			// Frees the in-flight slot before scheduling the retry, so the queue keeps moving
			// while this unit waits out its backoff.
			UpdatePendingNativeAdsRequests();
			ScheduleRetry(this.adContainer, this.adUnit);
		}
	}

	/**
	 * A queued load: which view receives the ad and from which unit.
	 */
	public static class NativeAdLoadRequest
	{
		public AdmobNativeAdView adHandler;
		public String adUnit;

		public NativeAdLoadRequest(AdmobNativeAdView handler, String adUnit)
		{
			this.adHandler = handler;
			this.adUnit = adUnit;
		}

		// check to see if this request has the same output
		public boolean Matches(AdmobNativeAdView handler, String adUnit)
		{
			// Compares the view by reference and the unit by value, so the same unit aimed at the
			// other view counts as a separate request.
			return this.adHandler == handler && this.adUnit.equals(adUnit);
		}
	}

	private static final String TAG = "NativeAdsController";

	private static Activity s_mainActivity;

	static ViewGroup s_nativeAdContainer;
	static HashMap<String, AdLoader> s_adLoaders = new HashMap<>();

	static ArrayList<NativeAdLoadRequest> s_pendingNativeAdLoadRequests = new ArrayList<>();
	/**
	 * The request currently loading; IsQueued checks it so the same load is never queued twice.
	 */
	private static NativeAdLoadRequest s_loadingRequest;

	/**
	 * Any type other than 0, including -1, resolves to the medium view.
	 */
	private static AdmobNativeAdView GetNativeAdViewByType(int type)
	{
		if (type == 0)
		{
			return s_smallNativeAdView;
		}
		else
		{
			return s_mediumNativeAdView;
		}
	}

	static AdmobNativeAdView s_smallNativeAdView;
	static AdmobNativeAdView s_mediumNativeAdView;
	private static boolean s_isLoadingAd = false;
	private static String[] s_adUnitSmalls = new String[0];
	private static String[] s_adUnitMediums = new String[0];
	private static boolean s_manualLoad = false;
	private static boolean s_inBackground = false;

	public static AdLoader GetOrCreateAdLoader(AdmobNativeAdView adContainer, String adUnit)
	{
		// Loaders are cached per view id and ad unit, so a unit set for both sizes fills each view.
		String loaderKey = adContainer.GetId() + ":" + adUnit;
		// Example key "1:unitA"; the loader's callbacks are bound to this view and unit, so
		// reusing it always delivers to the same place.
		if (s_adLoaders.containsKey(loaderKey)) return s_adLoaders.get(loaderKey);
		AdLoader adLoader =
				new AdLoader.Builder(s_mainActivity, adUnit)
						.forNativeAd(nativeAd -> onNativeAdLoaded(adContainer, adUnit, nativeAd))
						.withAdListener(new AdmobNativeAdController.ImplementAdListener(adContainer, adUnit))
						.build();
		s_adLoaders.put(loaderKey, adLoader);

		return adLoader;
	}

	/**
	 * Hiding a shown ad may free a slot: RefreshAds returns a unit to reload, or an empty string
	 * when nothing should load.
	 */
	public static void HideNativeAds(int type)
	{
		AdmobNativeAdView adsContainer = GetNativeAdViewByType(type);

		if (adsContainer.IsShowing())
		{
			Log.d(TAG, "" + type + ":HideNativeAds");

			adsContainer.HideAd();

			String adUnit = adsContainer.RefreshAds();
			if(!s_manualLoad && !adUnit.isEmpty())
			{
				LoadNativeAds_Implement(adsContainer, adUnit);
			}
		}

		// The shared container is hidden only once neither view is showing.
		if (!s_smallNativeAdView.IsShowing() && !s_mediumNativeAdView.IsShowing())
		{
			s_nativeAdContainer.setVisibility(View.GONE);
		}
	}

	public static void Init(final Activity mainActivity)
	{
		s_mainActivity = mainActivity;
		s_nativeAdContainer = mainActivity.findViewById(R.id.native_admob_container);
		s_nativeAdContainer.setVisibility(View.GONE);

		// getIdentifier returns 0 when the drawable is missing, and that value is passed to Init
		// unchanged.
		int nativeDrawableID = mainActivity.getResources().getIdentifier(
				"native_button",
				"drawable",
				mainActivity.getPackageName());
		s_mediumNativeAdView = s_nativeAdContainer.findViewById(R.id.gnt_medium_native_ad);
		s_mediumNativeAdView.Init(1, nativeDrawableID);
		s_mediumNativeAdView.setVisibility(View.GONE);

		int nativeDrawableSmallID = mainActivity.getResources().getIdentifier(
				"native_button_small",
				"drawable",
				mainActivity.getPackageName());
		s_smallNativeAdView = s_nativeAdContainer.findViewById(R.id.gnt_small_native_ad);
		s_smallNativeAdView.Init(0, nativeDrawableSmallID);
		s_smallNativeAdView.setVisibility(View.GONE);
	}

	private static boolean IsInitialized()
	{
		return s_smallNativeAdView != null && s_mediumNativeAdView != null;
	}

	public static boolean IsNativeAdsReady(String adUnit, int type)
	{
		return GetNativeAdViewByType(type).HaveAd(adUnit);
	}

	private static boolean IsQueued(AdmobNativeAdView adHandler, String adUnit)
	{
		if (s_loadingRequest != null && s_loadingRequest.Matches(adHandler, adUnit))
		{
			return true;
		}

		for (NativeAdLoadRequest request : s_pendingNativeAdLoadRequests)
		{
			if (request.Matches(adHandler, adUnit))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * -1 loads both sizes, 0 small and 1 medium; any other value loads nothing, unlike
	 * GetNativeAdViewByType.
	 */
	public static void LoadNativeAds(int type)
	{
		if (type == -1 || type == 0)
		{
			for (String adUnit: s_adUnitSmalls)
			{
				LoadNativeAds_Implement(s_smallNativeAdView, adUnit);
			}
		}
		if (type == -1 || type == 1)
		{
			for (String adUnit: s_adUnitMediums)
			{
				AdmobNativeAdController.LoadNativeAds_Implement(s_mediumNativeAdView, adUnit);
			}
		}
	}

	public static void LoadNativeAds_Implement(AdmobNativeAdView adHandler, String adUnit)
	{
		// Skipped when the view already holds an ad for this unit or the same request is loading
		// or pending.
		if (!adHandler.HaveAd(adUnit) && !IsQueued(adHandler, adUnit))
		{
			// Starts at once only when idle and in the foreground; otherwise it waits for the next
			// UpdatePendingNativeAdsRequests.
			if (!s_isLoadingAd && !s_inBackground)
			{
				LoadNativeAds_Internal(new NativeAdLoadRequest(adHandler, adUnit));
			}
			else
			{
				s_pendingNativeAdLoadRequests.add(new NativeAdLoadRequest(adHandler, adUnit));
			}
		}
	}

	public static void LoadNativeAds_Internal(NativeAdLoadRequest request)
	{
		// An empty unit returns before the busy flag is set, so it never holds the single load
		// slot.
		if (request.adUnit.isEmpty())
		{
			return;
		}

		Log.d(TAG, "LoadAds_Internal " + request.adHandler.GetId() + " - " + request.adUnit);

		AdLoader adLoader = GetOrCreateAdLoader(request.adHandler, request.adUnit);
		// The busy flag and the current request are set before loadAd, so any load requested
		// meanwhile is queued rather than started.
		s_isLoadingAd = true;
		s_loadingRequest = request;
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	public static void OnAppBackground()
	{
		s_inBackground = true;
	}

	public static void OnAppForeground()
	{
		// Cleared first so the reloads below can start immediately instead of only queueing.
		s_inBackground = false;

		if (!IsInitialized())
		{
			return;
		}

		ReloadStaleAds(s_smallNativeAdView);
		ReloadStaleAds(s_mediumNativeAdView);

		if (s_reloadOnForeground)
		{
			s_reloadOnForeground = false;
			if (!s_manualLoad)
			{
				LoadNativeAds(-1);
			}
		}

		// A reload above may already hold the slot; draining now would overwrite it with a second
		// concurrent load.
		if (!s_isLoadingAd)
		{
			UpdatePendingNativeAdsRequests();
		}
	}

	public static void OnTrimMemoryBackground()
	{
		if (!IsInitialized()) return;

		Log.d(TAG, "OnTrimMemoryBackground - releasing preloaded native ads");

		// Drops every scheduled retry, every queued request and every failure count, so nothing
		// restarts until the foreground reload.
		s_retryHandler.removeCallbacksAndMessages(null);
		s_pendingNativeAdLoadRequests.clear();
		s_failCounts.clear();

		s_smallNativeAdView.DestroyLoadedAds();
		s_mediumNativeAdView.DestroyLoadedAds();

		s_reloadOnForeground = true;
	}

	private static void ReloadStaleAds(AdmobNativeAdView adHandler)
	{
		List<String> staleAdIds = adHandler.DestroyStaleAds(PRELOADED_AD_LIFETIME_MS);

		// Stale ads are destroyed even in manual mode; only their automatic reload is skipped.
		if (s_manualLoad)
		{
			return;
		}

		for (String adUnit : staleAdIds)
		{
			LoadNativeAds_Implement(adHandler, adUnit);
		}
	}

	/**
	 * Retries go through LoadNativeAds_Implement, so a retry is dropped if an ad arrived meanwhile
	 * and queued if another load is busy.
	 */
	private static void ScheduleRetry(AdmobNativeAdView adHandler, String adUnit)
	{
		String key = adHandler.GetId() + ":" + adUnit;
		Integer prevFails = s_failCounts.get(key);
		int attempt = (prevFails == null) ? 1 : (prevFails + 1);
		s_failCounts.put(key, attempt);

		// exponential backoff starting at 2s, capped at 60s
		int exp = Math.min(attempt - 1, 5);
		// Delay is 2000 × 2^(attempt-1): attempts 1–5 wait 2s, 4s, 8s, 16s and 32s; from attempt 6
		// the exponent stays at 5, and 64s is capped to 60s.
		long delay = Math.min(RETRY_BASE_DELAY_MS * (1L << exp), RETRY_MAX_DELAY_MS);
		s_retryHandler.postDelayed(() -> LoadNativeAds_Implement(adHandler, adUnit), delay);
	}


	public static void SetDelayConfig(boolean enabled, int seconds)
	{
		s_smallNativeAdView.SetDelayConfig(enabled, seconds);
		s_mediumNativeAdView.SetDelayConfig(enabled, seconds);
	}


	public static void SetDelayRefresh(int seconds)
	{
		s_smallNativeAdView.SetDelayRefresh(seconds);
		s_mediumNativeAdView.SetDelayRefresh(seconds);
	}

	public static void SetManualLoad(boolean manualLoad)
	{
		s_manualLoad = manualLoad;
	}

	public static void SetNativeAdsIds(String[] smallIds, String[] mediumIds)
	{
		// Null arrays become empty ones so LoadNativeAds can loop without null checks.
		s_adUnitSmalls = smallIds == null ? new String[0] : smallIds;
		s_adUnitMediums = mediumIds == null ? new String[0] : mediumIds;
	}

	public static void ShowNativeAds(String adUnit, int type, int x, int y, int width, int height, String textColor, String ctaTextColor)
	{
		Log.d(TAG, "" + type + ":" + adUnit + ":ShowNativeAds ");

		AdmobNativeAdView adsContainer = GetNativeAdViewByType(type);
		// Runs before the HaveAd check so an expired ad is replaced rather than shown.
		ReloadStaleAds(adsContainer);

		if (adsContainer.HaveAd(adUnit))
		{
			adsContainer.LazyInit();
			adsContainer.SetDisplay(x, y, width, height, textColor, ctaTextColor);

			// ShowAd returns the unit to preload as a replacement, or an empty string when none is
			// needed.
			String refreshAdUnit = adsContainer.ShowAd(adUnit);

			s_nativeAdContainer.setVisibility(View.VISIBLE);

			if (!s_manualLoad && !refreshAdUnit.isEmpty())
			{
				LoadNativeAds_Implement(adsContainer, refreshAdUnit);
			}
		}
	}

	public static void UpdatePendingNativeAdsRequests()
	{
		// Always releases the slot, even in the background, so a finished load cannot leave later
		// requests blocked.
		s_isLoadingAd = false;
		s_loadingRequest = null;

		// While in the background the queue is kept intact for OnAppForeground to drain.
		if (s_inBackground)
		{
			return;
		}

		NativeAdLoadRequest pendingRequest = null;
		// Empty-unit requests are discarded, and at most one request is started per call.
		while (!s_pendingNativeAdLoadRequests.isEmpty())
		{
			NativeAdLoadRequest pendingRequestCandidate = s_pendingNativeAdLoadRequests.remove(0);

			if (!pendingRequestCandidate.adUnit.isEmpty())
			{
				pendingRequest = pendingRequestCandidate;
				break;
			}
		}

		if (pendingRequest != null)
		{
			LoadNativeAds_Internal(pendingRequest);
		}
	}

	private static void onNativeAdLoaded(AdmobNativeAdView adContainer, String adUnit, NativeAd nativeAd)
	{
		boolean isActivityDestroyed;

		// Check whether the activity is still alive
		try
		{
			// NoSuchMethodError is caught because isDestroyed is missing on older Android
			// versions; the fallback treats finishing or reconfiguring as destroyed.
			isActivityDestroyed = s_mainActivity.isDestroyed();
		} catch (java.lang.NoSuchMethodError ex)
		{
			// fallback when isDestroyed is not available
			isActivityDestroyed = (s_mainActivity.isFinishing() || s_mainActivity.isChangingConfigurations());
		}

		// If the activity should die, we would not keep the native ad
		if (isActivityDestroyed)
		{
			// The ad is released instead of kept, and the slot is still freed so queued requests
			// continue.
			nativeAd.destroy();

			AdmobNativeAdController.UpdatePendingNativeAdsRequests();
			return;
		}


		final int adId = adContainer.GetId();

		String adSourceName = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
		nativeAd.setOnPaidEventListener(new OnAdsPaidListener(adUnit, adSourceName));

		adContainer.AddAd(nativeAd, adUnit);
		String key = adId + ":" + adUnit;
		// Resets the backoff, so the next failure for this view and unit waits 2s again.
		s_failCounts.remove(key);

		Log.d(TAG, "Native Ad Loaded " + adId + " - " + adUnit);

		// Unity receives only the view id (0 small, 1 medium), not the unit.
		UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "OnNativeAdLoaded", "" + adId);

		AdmobNativeAdController.UpdatePendingNativeAdsRequests();
	}
}
