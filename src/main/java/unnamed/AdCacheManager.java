/*
 * Keeps three in-memory ad lists (banner, interstitial, rewarded), fills them through bid requests
 * and hands ads back out, reporting fetches and removals as tracking events. requestAd picks a
 * JSON impression template by ad type and creative type, fills its @@KEY@@ placeholders, runs the
 * bid load inline and then sends an ad_fetch_request event; the BidResponseCallback it builds is
 * given the target list and TTL. cacheAd and serveFromCache each lock the target list, purge
 * expired entries through evictExpired, and then insert or take an ad by CPM. Evictions for
 * expiry, capacity and leaving the paused state go through trackRemoval with a numeric reason,
 * while an ad taken by serveFromCache leaves its list without any event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anzu.marketplace.prebid.LogUtil;
import com.anzu.marketplace.prebid.PrebidMobile;
import com.anzu.marketplace.prebid.api.data.AdFormat;
import com.anzu.marketplace.prebid.api.exceptions.AdException;
import com.anzu.marketplace.prebid.configuration.AdUnitConfiguration;
import com.anzu.marketplace.prebid.rendering.bidding.loader.BidLoader;
import com.anzu.marketplace.prebid.rendering.models.openrtb.BidRequest;
import com.anzu.marketplace.prebid.rendering.networking.BaseNetworkTask;
import com.anzu.marketplace.prebid.rendering.networking.ResponseHandler;
import com.anzu.marketplace.prebid.rendering.networking.modelcontrollers.BidRequester;
import com.anzu.marketplace.prebid.rendering.networking.modelcontrollers.Requester;
import com.anzu.marketplace.prebid.rendering.networking.parameters.AdRequestInput;
import com.anzu.marketplace.prebid.rendering.networking.parameters.AppInfoParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.BasicParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.DeviceInfoParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.GeoLocationParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.NetworkParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.ParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.UserConsentParameterBuilder;
import com.anzu.marketplace.prebid.rendering.networking.parameters.UserParameters;
import com.anzu.marketplace.prebid.rendering.networking.urlBuilder.BidPathBuilder;
import com.anzu.marketplace.prebid.rendering.networking.urlBuilder.BidUrlComponents;
import com.anzu.marketplace.prebid.rendering.networking.urlBuilder.URLBuilder;
import com.anzu.marketplace.prebid.rendering.networking.urlBuilder.URLComponents;
import com.anzu.marketplace.prebid.rendering.sdk.InitializationNotifier;
import com.anzu.marketplace.prebid.rendering.sdk.ManagersResolver;
import com.anzu.marketplace.prebid.rendering.sdk.PrebidContextHolder;
import com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers.DeviceInfoImpl;
import com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers.NetworkConnectionInfoManager;
import com.anzu.marketplace.prebid.rendering.utils.helpers.AdvertisingIdManager;
import com.anzu.marketplace.prebid.rendering.utils.helpers.AppInfoManager;
import com.anzu.marketplace.prebid.rendering.utils.helpers.ExternalViewerUtils;
import com.anzu.marketplace.prebid.rendering.views.browser.AdBrowserActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the three lists also serves as its own lock, so every read or change of a list happens
 * inside synchronized on that same list.
 */
public final class AdCacheManager extends AdCacheBase {
   /**
    * Banner ads only; requestAd hands this list to the response callback when the ad type's
    * ordinal is 0.
    */
   public final ArrayList<CachedAd> bannerAds = new ArrayList<>();
   /**
    * Filled for ordinal 1, with display and video creatives mixed in one list and told apart only
    * by what each CachedAd holds.
    */
   public final ArrayList<CachedAd> interstitialAds = new ArrayList<>();
   /**
    * Filled for ordinal 2, with display and video creatives mixed in the same way as the
    * interstitial list.
    */
   public final ArrayList<CachedAd> rewardedAds = new ArrayList<>();
   /**
    * Read by setPaused only to detect the change from true to false; it is written without a lock.
    */
   public boolean paused = false;
   /**
    * Supplies the templates, TTLs, duration limits, display manager values, maxCacheSize and the
    * event tracker used by every method here.
    */
   public final CacheConfig config;

   /**
    * No list is filled here; ads arrive only through cacheAd.
    */
   public AdCacheManager(CacheConfig config) {
      this.config = config;
   }

   /**
    * Static helper that sends ad_fetch_late with the ad's request, bid and auction ids through the
    * given manager's tracker; addParam takes the value first and the parameter name second.
    */
   public static void trackLateFetch(AdCacheManager manager, CachedAd ad) {
      TrackingEvent event = new TrackingEvent("ad_fetch_late");
      event.addParam(ad.requestId, "ad_request_id");
      event.addParam(ad.bidId, "bid_id");
      event.addParam(ad.auctionId, "auction_id");
      manager.config.eventTracker.track(event);
   }

   /**
    * Only the change from paused to unpaused empties the lists; setting the same value again, or
    * pausing, just stores the flag.
    */
   @Override
   public final void setPaused(boolean paused) {
      // Leaving the paused state drops every cached ad
      if (!paused && this.paused) {
         // Each list is copied and cleared under its own lock, one after another, so no two locks
         // are held at once and the tracking calls below run after all locks are released.
         ArrayList<CachedAd> evicted = new ArrayList<>();
         synchronized (bannerAds) {
            evicted.addAll(bannerAds);
            bannerAds.clear();
         }
         synchronized (interstitialAds) {
            evicted.addAll(interstitialAds);
            interstitialAds.clear();
         }
         synchronized (rewardedAds) {
            evicted.addAll(rewardedAds);
            rewardedAds.clear();
         }
         // Events are sent with reason 3, which trackRemoval reports as consent_changed; null
         // entries are skipped.
         for (int i = 0; i < evicted.size(); i++) {
            CachedAd ad = evicted.get(i);
            if (ad != null) {
               this.trackRemoval(ad, 3);
            }
         }
      }
      // The flag is stored last, so the check above still sees the previous value.
      this.paused = paused;
   }

   @Override
   public final void onConsentChanged() {
      // Passes reason 3 on to the base class; no list is touched here.
      this.notifyChange(3);
   }

   /**
    * Runs in three stages: choose the template and limits for the ad type, fill the placeholders,
    * then run the bid load and send the fetch event. The random requestId joins all three, as the
    * impression id, configuration.k and ad_request_id.
    */
   public final void requestAd(AdUnitRequest request, AdLoadCallback callback) {
      int adType = request.adType;
      // Creative type 2 marks video; any other value takes the display branch of the template
      // choice.
      boolean isVideo = request.creativeType == 2;
      // Ordinals 0, 1 and 2 select banner, interstitial and rewarded; any other ordinal leaves
      // template null, and template.length() below then throws NullPointerException.
      int formatIndex = AdTypeUtils.ordinalOf(adType);

      String template;
      String defaultTemplate;
      AdFormat format;
      ArrayList<CachedAd> cacheList;
      int minDuration;
      int maxDuration;
      int ttl;
      // Banners take no video durations, so both limits stay 0 and the banner TTL comes from
      // config.
      if (formatIndex == 0) {
         template = this.config.bannerTemplate;
         ttl = this.config.bannerTtl;
         cacheList = this.bannerAds;
         format = AdFormat.BANNER;
         defaultTemplate = "{\"id\":\"@@SDK_GENERATED_IMP_ID@@\",\"displaymanager\":\"@@L1_DISPLAY_MANAGER@@\",\"displaymanagerver\":\"@@L1_DISPLAY_MANAGER_VERSION@@\",\"metric\":[{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"doubleverify.com\"},{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"integralads.com\"}],\"tagid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"bidfloor\":\"@@APPLOVIN_CPM@@\",\"bidfloorcur\":\"USD\",\"instl\":0,\"rwdd\":0,\"clickbrowser\":0,\"secure\":1,\"exp\":30,\"banner\":{\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"btype\":[4],\"battr\":[3,4,6,7,8,9,10,14,17],\"pos\":1,\"topframe\":1,\"mimes\":[\"text/html\",\"image/png\",\"image/jpeg\",\"image/gif\",\"application/javascript\",\"text/javascript\"],\"api\":[3,5,6,7]},\"ext\":{\"gpid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\"}}";
         minDuration = 0;
         maxDuration = 0;
      } else if (formatIndex == 1) {
         format = isVideo ? AdFormat.VAST : AdFormat.INTERSTITIAL;
         template = isVideo ? this.config.interstitialVideoTemplate : this.config.interstitialDisplayTemplate;
         defaultTemplate = isVideo
               ? "{\"id\":\"@@SDK_GENERATED_IMP_ID@@\",\"metric\":[{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"doubleverify.com\"},{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"integralads.com\"}],\"video\":{\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"mimes\":[\"video/3gp2\",\"video/3gp4\",\"video/3gpp4\",\"video/mov\",\"video/mp4\",\"video/m4v\",\"application/vnd.apple.mpegurl\",\"application/x-mpegURL\"],\"minduration\":\"@@VIDEO_MIN@@\",\"maxduration\":\"@@VIDEO_MAX@@\",\"protocols\":[2,3,5,6,7,8],\"startdelay\":0,\"placement\":5,\"plcmt\":3,\"linearity\":1,\"skip\":1,\"skipmin\":5,\"skipafter\":5,\"battr\":[3,8,9,10,13,14,17],\"minbitrate\":0,\"maxbitrate\":5000,\"playbackmethod\":[1],\"playbackend\":1,\"pos\":7,\"delivery\":[1,2,3],\"companionad\":[{\"id\":1,\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"mimes\":[\"text/html\",\"text/javascript\",\"image/png\",\"image/jpeg\",\"image/gif\"],\"vcm\":1}],\"api\":[1,2,3,5,6,7],\"companiontype\":[1,2,3],\"ext\":{\"rewarded\":0}},\"displaymanager\":\"@@L1_DISPLAY_MANAGER@@\",\"displaymanagerver\":\"@@L1_DISPLAY_MANAGER_VERSION@@\",\"instl\":1,\"rwdd\":0,\"tagid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"bidfloor\":\"@@APPLOVIN_CPM@@\",\"bidfloorcur\":\"USD\",\"clickbrowser\":0,\"secure\":1,\"exp\":3600,\"ext\":{\"gpid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\"}}"
               : "{\"id\":\"@@SDK_GENERATED_IMP_ID@@\",\"secure\":1,\"exp\":60,\"metric\":[{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"doubleverify.com\"},{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"integralads.com\"}],\"banner\":{\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"btype\":[4],\"battr\":[3,8,9,10,14,17],\"pos\":7,\"mimes\":[\"text/html\",\"text/javascript\",\"image/png\",\"image/jpeg\",\"image/gif\"],\"api\":[3,5,6,7],\"topframe\":1,\"ext\":{\"rewarded\":0}},\"displaymanager\":\"@@L1_DISPLAY_MANAGER@@\",\"displaymanagerver\":\"@@L1_DISPLAY_MANAGER_VERSION@@\",\"instl\":1,\"rwdd\":0,\"tagid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"bidfloor\":\"@@APPLOVIN_CPM@@\",\"bidfloorcur\":\"USD\",\"clickbrowser\":0,\"ext\":{\"gpid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\"}}";
         // Config holds milliseconds and the template wants whole seconds, so integer division
         // drops the remainder, for example 15500 ms gives 15.
         minDuration = this.config.interstitialMinDurationMs / 1000;
         maxDuration = this.config.interstitialMaxDurationMs / 1000;
         ttl = this.config.interstitialTtl;
         // Interstitial ads of both creative types share interstitialAds.
         cacheList = this.interstitialAds;
      } else if (formatIndex == 2) {
         format = isVideo ? AdFormat.VAST : AdFormat.INTERSTITIAL;
         template = isVideo ? this.config.rewardedVideoTemplate : this.config.rewardedDisplayTemplate;
         defaultTemplate = isVideo
               ? "{\"id\":\"@@SDK_GENERATED_IMP_ID@@\",\"metric\":[{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"doubleverify.com\"},{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"integralads.com\"}],\"video\":{\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"mimes\":[\"video/3gp2\",\"video/3gp4\",\"video/3gpp4\",\"video/mov\",\"video/mp4\",\"video/m4v\",\"application/vnd.apple.mpegurl\",\"application/x-mpegURL\"],\"minduration\":\"@@VIDEO_MIN@@\",\"maxduration\":\"@@VIDEO_MAX@@\",\"protocols\":[2,3,5,6,7,8],\"startdelay\":0,\"placement\":5,\"plcmt\":3,\"linearity\":1,\"skip\":0,\"battr\":[3,8,9,10,13,14,17],\"minbitrate\":0,\"maxbitrate\":5000,\"playbackmethod\":[1],\"playbackend\":1,\"pos\":7,\"delivery\":[1,2,3],\"companionad\":[{\"id\":1,\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"mimes\":[\"text/html\",\"text/javascript\",\"image/png\",\"image/jpeg\",\"image/gif\"],\"vcm\":1}],\"api\":[1,2,3,5,6,7],\"companiontype\":[1,2,3],\"ext\":{\"rewarded\":1}},\"displaymanager\":\"@@L1_DISPLAY_MANAGER@@\",\"displaymanagerver\":\"@@L1_DISPLAY_MANAGER_VERSION@@\",\"instl\":1,\"rwdd\":1,\"tagid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"bidfloor\":\"@@APPLOVIN_CPM@@\",\"bidfloorcur\":\"USD\",\"clickbrowser\":0,\"secure\":1,\"exp\":3600,\"ext\":{\"gpid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"rewarded\":1,\"prebid\":{\"is_rewarded_inventory\":1}}}"
               : "{\"id\":\"@@SDK_GENERATED_IMP_ID@@\",\"metric\":[{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"doubleverify.com\"},{\"type\":\"measurability\",\"value\":1.0,\"vendor\":\"integralads.com\"}],\"banner\":{\"id\":\"1\",\"w\":\"@@AD_WIDTH@@\",\"h\":\"@@AD_HEIGHT@@\",\"btype\":[4],\"battr\":[3,8,9,10,14,17],\"pos\":7,\"mimes\":[\"text/html\",\"text/javascript\",\"application/javascript\",\"image/png\",\"image/jpeg\",\"image/gif\"],\"topframe\":1,\"api\":[3,5,6,7],\"ext\":{\"rewarded\":1}},\"displaymanager\":\"@@L1_DISPLAY_MANAGER@@\",\"displaymanagerver\":\"@@L1_DISPLAY_MANAGER_VERSION@@\",\"instl\":1,\"rwdd\":1,\"tagid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"bidfloor\":\"@@APPLOVIN_CPM@@\",\"bidfloorcur\":\"USD\",\"clickbrowser\":0,\"secure\":1,\"exp\":3600,\"ext\":{\"gpid\":\"anzu_@@MEDIA_TYPE@@_@@ORIENTATION@@_mobile\",\"rewarded\":1,\"prebid\":{\"is_rewarded_inventory\":1}}}";
         minDuration = this.config.rewardedMinDurationMs / 1000;
         maxDuration = this.config.rewardedMaxDurationMs / 1000;
         ttl = this.config.rewardedTtl;
         // Rewarded ads of both creative types share rewardedAds.
         cacheList = this.rewardedAds;
      } else {
         // With everything null, the null fallback below keeps template null, so this case never
         // reaches the bid load.
         template = null;
         defaultTemplate = null;
         format = null;
         cacheList = null;
         minDuration = 0;
         maxDuration = 0;
         ttl = 0;
      }

      // A new UUID on each call, so two requests never share an impression id or tracking id.
      String requestId = UUID.randomUUID().toString();
      AdUnitConfiguration configuration = new AdUnitConfiguration();
      configuration.k = requestId;
      // A template from config overrides the built-in one only when it is non-null and non-empty.
      if (template == null || template.isEmpty()) {
         template = defaultTemplate;
      }

      // Orientation and media type both feed the tagid and gpid placeholders of every built-in
      // template.
      String orientation = DisplayUtils.orientationName(DeviceUtils.getOrientation()).toLowerCase();
      String adTypeName = AdTypeUtils.nameOf(adType).toLowerCase();
      // Keys match the text between the @@ markers; a value's runtime type decides whether it is
      // written as a bare number or left inside quotes.
      HashMap placeholders = new HashMap<>();
      placeholders.put("AD_WIDTH", request.width);
      placeholders.put("AD_HEIGHT", request.height);
      placeholders.put("L1_DISPLAY_MANAGER", this.config.displayManager);
      placeholders.put("L1_DISPLAY_MANAGER_VERSION", this.config.displayManagerVersion);
      placeholders.put("APPLOVIN_CPM", request.cpm);
      placeholders.put("ORIENTATION", orientation);
      placeholders.put("MEDIA_TYPE", isVideo ? "video" : "display");
      placeholders.put("SDK_GENERATED_IMP_ID", requestId);
      // Duration keys are filled only for video, so a display template that named VIDEO_MIN would
      // keep it unresolved.
      if (isVideo) {
         VideoDurationUtils.putDurations("VIDEO_MIN", minDuration, maxDuration, "VIDEO_MAX", placeholders);
      }

      // Replace every @@KEY@@ with its value; numbers also lose their surrounding quotes
      StringBuilder builder = new StringBuilder(template.length());
      // Scans left to right from position, copying literal text and swapping each @@KEY@@ pair;
      // position always moves forward, so the loop ends.
      int position = 0;
      while (position < template.length()) {
         // With no further @@ the rest is copied unchanged and the loop ends.
         int start = template.indexOf("@@", position);
         if (start == -1) {
            builder.append(template, position, template.length());
            position = template.length();
         } else {
            int keyStart = start + 2;
            int end = template.indexOf("@@", keyStart);
            // A lone opening @@ with no closing pair is copied as-is along with the rest of the
            // text.
            if (end == -1) {
               builder.append(template, position, template.length());
               position = template.length();
            } else {
               // Copies the literal text up to the opening marker before resolving the key.
               builder.append(template, position, start);
               String key = template.substring(keyStart, end);
               Object value = placeholders.get(key);
               int next;
               // An unknown key is logged and written back verbatim, markers included, and
               // scanning resumes after its closing @@.
               if (value == null) {
                  AdLog.warn("Unresolved template key: ".concat(key));
                  builder.append("@@");
                  builder.append(key);
                  builder.append("@@");
                  next = end + 2;
               } else {
                  // Only these four boxed types count as numbers; a number passed as a String
                  // keeps its quotes.
                  boolean numeric = value instanceof Integer || value instanceof Long
                        || value instanceof Float || value instanceof Double;
                  String text;
                  // The float is widened to double first, so a value such as 0.1f is written with
                  // the extra digits of its double form.
                  if (value instanceof Float) {
                     double number = ((Float) value).floatValue();
                     long whole = (long) number;
                     // A whole value is written without a fraction, for example 2.0 becomes 2 and
                     // 2.5 stays 2.5.
                     if (number == whole) {
                        text = Long.toString(whole);
                     } else {
                        text = Double.toString(number);
                     }
                  } else if (value instanceof Double) {
                     double number = (Double) value;
                     long whole = (long) number;
                     if (number == whole) {
                        text = Long.toString(whole);
                     } else {
                        text = Double.toString(number);
                     }
                  } else {
                     text = String.valueOf(value);
                  }
                  // For numbers the quotes around the marker are dropped, so "w":"@@AD_WIDTH@@"
                  // with an Integer 320 becomes "w":320.
                  if (numeric) {
                     // Removes the opening quote already copied into the builder, if the previous
                     // character is one.
                     int last = builder.length() - 1;
                     if (last >= 0 && builder.charAt(last) == '"') {
                        builder.setLength(last);
                     }
                     builder.append(text);
                     next = end + 2;
                     // Skips the closing quote right after the marker so that it is not copied on
                     // the next pass.
                     if (next < template.length() && template.charAt(next) == '"') {
                        next = end + 3;
                     }
                  } else {
                     builder.append(text);
                     next = end + 2;
                  }
               }
               position = next;
            }
         }
      }
      // The filled template becomes the configuration's impression JSON and is logged in full.
      configuration.n = builder.toString();
      AdLog.info("Setting ImpOrtbConfig for '" + adTypeName + "' ad: " + configuration.n);

      // The callback gets everything it needs to file a winning bid: the target list, TTL, format,
      // video flag, max duration and the original callback.
      BidResponseCallback responseCallback = new BidResponseCallback(this, adTypeName, configuration, format, adType,
            isVideo, maxDuration, request, ttl, requestId, cacheList, callback);
      // The steps below run the loader's load inline; each failed check logs or reports an error
      // and falls through to the fetch event at the end.
      BidLoader loader = new BidLoader(configuration, responseCallback);
      // The load is skipped when loader.d is null or loader.a is null.
      if (loader.d == null) {
         LogUtil.a("BidLoader", "Listener is null");
      } else {
         AdUnitConfiguration loaderConfig = loader.a;
         if (loaderConfig == null) {
            LogUtil.a("BidLoader", "No ad request configuration to load");
         } else {
            // Loading needs both a context from PrebidContextHolder and InitializationNotifier.b
            // set; otherwise only a log line is written.
            if (PrebidContextHolder.a() != null && InitializationNotifier.b) {
               AtomicBoolean loading = loader.c;
               // compareAndSet lets only one load run while the flag loader.c is set; a second
               // caller is ignored with a log.
               if (!loading.compareAndSet(false, true)) {
                  LogUtil.a("BidLoader", "Previous load is in progress. Load() ignored.");
               } else {
                  loading.set(true);
                  BidRequester existingRequester = loader.b;
                  String requestBody = "";
                  // A requester is built only when loader.b is null and then kept on the loader
                  // for later loads.
                  if (existingRequester == null) {
                     AdRequestInput requestInput = new AdRequestInput();
                     BidRequester newRequester = new BidRequester();
                     newRequester.a = "";
                     newRequester.b = loaderConfig;
                     Context context = PrebidContextHolder.a();
                     if (context != null) {
                        context.getResources();
                     }
                     boolean browserCallable;
                     if (context == null) {
                        LogUtil.d(Log.DEBUG, "ExternalViewerUtils",
                              "isBrowserActivityCallable(): returning false. Context is null");
                        browserCallable = false;
                     } else {
                        browserCallable = ExternalViewerUtils.a(context, new Intent(context, AdBrowserActivity.class));
                     }
                     // Parameter builders run in this order (basic, geolocation, app info, device
                     // info, network, user consent), each writing into the same request input.
                     ArrayList builders = new ArrayList<>();
                     builders.add(new BasicParameterBuilder(loaderConfig, browserCallable));
                     builders.add(new GeoLocationParameterBuilder());
                     builders.add(new AppInfoParameterBuilder());
                     DeviceInfoParameterBuilder deviceInfoBuilder = new DeviceInfoParameterBuilder();
                     deviceInfoBuilder.a = loaderConfig;
                     builders.add(deviceInfoBuilder);
                     builders.add(new NetworkParameterBuilder());
                     builders.add(new UserConsentParameterBuilder());
                     // The URL builder gets a copy of the list, so later changes to builders do
                     // not reach it.
                     ArrayList builderCopy = new ArrayList<>(builders);
                     BidPathBuilder pathBuilder = new BidPathBuilder();
                     newRequester.c = new URLBuilder(pathBuilder, builderCopy, requestInput);
                     newRequester.d = loader.e;
                     newRequester.a = "bidrequest";
                     loader.b = newRequester;
                  }
                  // From here errors go to requester.d; when it is null, each failure below is
                  // dropped silently.
                  Requester requester = loader.b;
                  ResponseHandler responseHandler = requester.d;
                  // An empty configuration id stops the request through onError, before any
                  // network check.
                  if (TextUtils.isEmpty(requester.b.k)) {
                     if (responseHandler != null) {
                        responseHandler.onError("No configuration id specified.");
                     }
                  } else if (PrebidContextHolder.a() == null) {
                     LogUtil.d(Log.WARN, "Requester", "Context is null");
                     AdException exception = new AdException("Initialization failed", "Context is null");
                     if (responseHandler != null) {
                        responseHandler.a(exception);
                     }
                  } else {
                     // Both the INTERNET permission and a non-OFFLINE connection are required;
                     // each failure produces an AdException with its own message.
                     DeviceInfoImpl deviceInfo = ManagersResolver.a().a;
                     if (deviceInfo != null && deviceInfo.c("android.permission.INTERNET")) {
                        NetworkConnectionInfoManager connectionInfo = ManagersResolver.a().c;
                        if (connectionInfo != null && connectionInfo.b() != UserParameters.ConnectionType.OFFLINE) {
                           URLBuilder urlBuilder = requester.c;
                           ArrayList parameterBuilders = urlBuilder.a;
                           AdRequestInput sourceInput = urlBuilder.b;
                           // Builders write into a serialized copy of the stored input, so the
                           // stored request stays unchanged between loads.
                           AdRequestInput input = new AdRequestInput();
                           // Deep copy of the bid request through serialization
                           try {
                              ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                              new ObjectOutputStream(outputStream).writeObject(sourceInput.a);
                              byte[] bytes = outputStream.toByteArray();
                              ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                              input.a = (BidRequest) new ObjectInputStream(inputStream).readObject();
                           } catch (Exception exception) {
                              LogUtil.a("AdRequestInput", "Failed to make deep copy of bid request");
                              input = null;
                           }
                           // The builders run in list order on the copy, so a later builder can
                           // overwrite a field set by an earlier one.
                           for (int i = 0; i < parameterBuilders.size(); i++) {
                              ((ParameterBuilder) parameterBuilders.get(i)).a(input);
                           }
                           // The same host serves both the URL components and the request
                           // parameters.
                           String host = PrebidMobile.g.b;
                           URLComponents components = new BidUrlComponents(host, input);
                           BaseNetworkTask.GetUrlParams params = new BaseNetworkTask.GetUrlParams();
                           params.a = host;
                           // The body stays the empty string when the JSON has no fields or its
                           // conversion throws.
                           try {
                              JSONObject json = input.a.f();
                              if (json.length() > 0) {
                                 requestBody = json.toString();
                              }
                           } catch (Exception exception) {
                              LogUtil.a("BidUrlComponents", "Failed to add OpenRTB query arg");
                           }
                           // Sent as a POST with the body above and requester.a as the name set
                           // when the requester was built.
                           params.b = requestBody;
                           params.e = "POST";
                           params.d = AppInfoManager.a;
                           params.c = requester.a;
                           try {
                              components.a.a.f();
                           } catch (JSONException exception) {
                              // The result is not used, so a failure is ignored
                           }
                           // The request runs on the AsyncTask thread pool, and its result goes to
                           // the response handler.
                           new BaseNetworkTask(responseHandler)
                                 .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                 new BaseNetworkTask.GetUrlParams[]{params});
                        } else {
                           LogUtil.d(Log.WARN, "PrebidMobile",
                                 "Please check the internet connection. Either Prebid networkManager is not initialized or Device is offline.");
                           AdException exception = new AdException("Failed to load bids",
                                 "No internet connection detected");
                           if (responseHandler != null) {
                              responseHandler.a(exception);
                           }
                        }
                     } else {
                        LogUtil.d(Log.WARN, "Requester", "Internet permission is not defined");
                        AdException exception = new AdException("Failed to load bids",
                              "android.permission.INTERNET is not specified. Please check the manifest.");
                        if (responseHandler != null) {
                           responseHandler.a(exception);
                        }
                     }
                     // Fetches of the advertising id are limited to one per 60000 ms; this runs
                     // after the permission and connection checks whether they passed or not.
                     if (System.currentTimeMillis() - AdvertisingIdManager.a < 60000L) {
                        LogUtil.d(Log.DEBUG, "AdvertisingIdManager", "Skipping advertising id fetching.");
                     } else {
                        try {
                           // The time is stored before the fetch starts, so a fetch that fails
                           // still blocks retries for 60 seconds.
                           AdvertisingIdManager.a = System.currentTimeMillis();
                           AsyncTask<Void, Void, AdvertisingIdManager.AdvertisingId> task = new AdvertisingIdManager.FetchTask();
                           task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                           Looper mainLooper = Looper.getMainLooper();
                           // A runnable wrapping the task is posted to the main looper 3000 ms
                           // later.
                           new Handler(mainLooper).postDelayed(new TaskRunnable(task, 7), 3000L);
                        } catch (Throwable throwable) {
                           LogUtil.a("AdvertisingIdManager",
                                 "Failed to init Google advertising id: " + Log.getStackTraceString(throwable)
                                 + "\nDid you add necessary dependencies?");
                        }
                     }
                  }
               }
            } else {
               LogUtil.a("BidLoader", "SDK wasn't initialized. Context is null.");
            }
         }
      }

      // The fetch event is sent whatever the load outcome, once requestAd gets this far.
      String adUnitFormat = AdTypeUtils.nameOf(request.adType).toLowerCase();
      int creativeType = request.creativeType;
      String creativeName;
      if (creativeType == 1) {
         creativeName = "HTML";
      } else if (creativeType == 2) {
         creativeName = "VIDEO";
      } else {
         // Creative types other than 1 (HTML) and 2 (VIDEO) end in NullPointerException here,
         // after the bid load has started and before the event is sent.
         throw null;
      }
      String creativeTypeName = creativeName.toLowerCase();
      // The CPM parameter receives request.cpm, the same value that filled the bid floor
      // placeholder.
      TrackingEvent event = new TrackingEvent("ad_fetch_request");
      event.addParam(requestId, "ad_request_id");
      event.addParam(creativeTypeName, "ad_request_creative_type");
      event.addParam(adUnitFormat, "ad_unit_format");
      event.addParam(request.adUnitId, "ad_unit_id");
      event.addParam(request.cpm, "ad_unit_cpm");
      this.config.eventTracker.track(event);
   }

   /**
    * Callers already hold this lock; Java locks are reentrant, so taking it again here does not
    * block.
    */
   public final void evictExpired(List<CachedAd> list) {
      synchronized (list) {
         long now = System.currentTimeMillis();
         // The time is read once, so all entries in one pass are judged against the same moment.
         for (int i = 0; i < list.size(); i++) {
            CachedAd ad = list.get(i);
            if (ad != null) {
               long expiresAt = ad.expiresAt;
               // An expiresAt of 0 or less means the ad never expires; a value equal to now counts
               // as expired.
               if (expiresAt > 0L && expiresAt <= now) {
                  list.remove(i);
                  this.trackRemoval(ad, 1);
                  // Steps back after removing so the element that moved into slot i is checked
                  // next, for example two expired ads in a row are both removed.
                  i--;
                  AdLog.info("Ad removed from cache due to expiration.");
               }
            }
         }
      }
   }

   /**
    * Codes 1, 2 and 3 map to expired, capacity_limit and consent_changed; any other code throws
    * NullPointerException before an event is built.
    */
   public final void trackRemoval(CachedAd ad, int reason) {
      String reasonName;
      if (reason == 1) {
         reasonName = "EXPIRED";
      } else if (reason == 2) {
         reasonName = "CAPACITY_LIMIT";
      } else if (reason == 3) {
         reasonName = "CONSENT_CHANGED";
      } else {
         throw null;
      }

      String reasonText = reasonName.toLowerCase();
      TrackingEvent event = new TrackingEvent("ad_cache_removed");
      event.addParam(ad.requestId, "ad_request_id");
      event.addParam(reasonText, "cache_eviction_reason");
      event.addParam(ad.bidId, "bid_id");
      event.addParam(ad.auctionId, "auction_id");
      this.config.eventTracker.track(event);
   }

   /**
    * Expired ads are purged first, so they never hold a slot and are never the ones pushed out for
    * capacity.
    */
   public final void cacheAd(CachedAd ad, List<CachedAd> list) {
      synchronized (list) {
         this.evictExpired(list);
         // Below maxCacheSize the ad is appended; otherwise the cheapest ad leaves for it, so the
         // size does not grow.
         if (list.size() < this.config.maxCacheSize) {
            list.add(ad);
         } else {
            // Full: replace the ad with the lowest CPM
            double lowestCpm = Double.MAX_VALUE;
            int lowestIndex = -1;
            for (int i = 0; i < list.size(); i++) {
               double cpm = list.get(i).cpm;
               // The strict comparison keeps the first of equal lowest CPMs, for example CPMs
               // [1.2, 0.8, 0.8] remove index 1, and the new ad goes to the end.
               if (cpm < lowestCpm) {
                  lowestIndex = i;
                  lowestCpm = cpm;
               }
            }
            // The index stays -1 only when the list is empty (maxCacheSize of 0 or less) or no CPM
            // is below Double.MAX_VALUE; the ad is then dropped without a log.
            if (lowestIndex == -1) {
               return;
            }
            // The evicted ad is reported with reason 2, capacity_limit.
            this.trackRemoval(list.remove(lowestIndex), 2);
            list.add(ad);
         }
         AdLog.info("Ad cached successfully. ID: " + ad.bid.id);
      }
   }

   /**
    * Returns and removes the best ad at or above query.minCpm, or null if none qualifies; each
    * served ad leaves the list, so it is handed out only once.
    */
   public final CachedAd serveFromCache(CacheQuery query, ArrayList<CachedAd> list) {
      CachedAd best;
      synchronized (list) {
         // Expired ads are purged first so they cannot be served.
         this.evictExpired(list);
         int width = query.width;
         int height = query.height;
         best = null;
         CachedAd bestAnySize = null;
         for (int i = 0; i < list.size(); i++) {
            CachedAd ad = list.get(i);
            if (ad != null) {
               double cpm = ad.cpm;
               // The floor is inclusive: an ad whose CPM equals minCpm qualifies.
               if (cpm >= query.minCpm) {
                  // Among exact size matches the highest CPM wins, and equal CPMs keep the earlier
                  // ad.
                  if (ad.width == width && ad.height == height && (best == null || cpm > best.cpm)) {
                     best = ad;
                  }
                  // Tracked alongside the best size match, so the fallback needs no second pass.
                  if (bestAnySize == null || cpm > bestAnySize.cpm) {
                     bestAnySize = ad;
                  }
               }
            }
         }
         // Prefer a matching size, else take the highest CPM of any size
         if (best == null) {
            best = bestAnySize;
         }
         if (best != null) {
            // Serving removes the ad without a trackRemoval event, for example a 320x50 ad at 1.5
            // beats a 300x250 ad at 3.0 for a 320x50 query with floor 1.0.
            list.remove(best);
            AdLog.info("Serving ad from cache. ID: " + best.bid.id);
         }
      }
      return best;
   }
}
